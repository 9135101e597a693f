// SKELETON G2
package transport;

public class TransportFactory {
}
