// SKELETON G2
package remote;

public class RemoteClient {
}
