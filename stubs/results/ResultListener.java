// Stand-in for the ProfileInstaller DiagnosticsCallback as shrunk in a library: install results and diagnostics.
package results;

public interface ResultListener {
    void onResultReceived(int resultCode, Object result);

    void onProfileCompressed();
}
