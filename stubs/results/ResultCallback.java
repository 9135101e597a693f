// Stand-in for a Google Tasks success listener as the merged code carries it; close() ends the flow it belongs to.
package results;

public interface ResultCallback {
    void onComplete(Object result);

    void close();
}
