// SKELETON G2
package clients;

public class RemoteClient {
}
