// SKELETON G2
package playservices;

public class PlayServicesStrings {
}
