// Stand-in for the Google Tasks success listener as the messaging code names it.
package listeners;

public interface ResultConsumer {
    void onProxyRetentionSaved(Object result);
}
