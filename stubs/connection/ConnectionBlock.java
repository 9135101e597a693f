// SKELETON G2
package connection;

public class ConnectionBlock {
}
