// SKELETON G2
package client;

public class RemoteClient {
}
