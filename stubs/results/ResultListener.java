// Stand-in for a shrunk library result receiver: a result code with its value.
package results;

public interface ResultListener {
    void onResultReceived(int resultCode, Object result);
}
