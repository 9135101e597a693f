// Stand-in for the Firebase Analytics event listener: one event name with its parameters.
package app.loader2;

import android.os.Bundle;

public interface UploadListener {
    void onEvent(String origin, Bundle params);
}
