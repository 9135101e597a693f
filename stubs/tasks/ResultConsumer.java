// Stand-in for the Google Play services RemoteCall: runs a call on a client and completes the source.
package tasks;

public interface ResultConsumer {
    void accept(Object client, Object completionSource);
}
