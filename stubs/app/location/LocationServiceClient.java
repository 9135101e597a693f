// SKELETON G2
package app.location;

public class LocationServiceClient {
}
