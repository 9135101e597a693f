// Stand-in for a shrunk profileinstaller internal: hears how installing the profile went.
package app.profile;

public interface InstallCallback {
    void onCompressedAsset();

    void onResultReceived(int code, Object data);
}
