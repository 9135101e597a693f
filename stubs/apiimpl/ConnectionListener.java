// SKELETON G2
package apiimpl;

public class ConnectionListener {
}
