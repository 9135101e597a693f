// Stand-in for the Google Play services GmsClient as the merged code reads it: the bound remote service.
package clients;

public interface RemoteClient {
    Object getService();
}
