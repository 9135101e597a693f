// SKELETON G2
package location;

public class ServiceConnector {
}
