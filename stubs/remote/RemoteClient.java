// Stand-in for the Google Play services client base (BaseGmsClient): the connected service's proxy.
package remote;

public interface RemoteClient {
    Object getService();
}
