// SKELETON G2
package app.api;

public class ApiClient {
}
