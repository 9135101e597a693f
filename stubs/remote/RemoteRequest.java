// Stand-in for a Google Play services request sent to a remote service by its key.
package remote;

public class RemoteRequest {
    public String requestKey;
}
