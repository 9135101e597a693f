package app.util;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives one result as a plain Object; as an activity-result callback it gets the result of
 * the launched request.
 */
public interface ResultCallback extends ActivityResultCallback {
    void onResult(Object obj);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
