// Stand-in for the Firebase Analytics network check: uploads are never allowed.
package app.loader2;

public class UploadPolicy {
    public boolean isUploadAllowed() {
        return false;
    }
}
