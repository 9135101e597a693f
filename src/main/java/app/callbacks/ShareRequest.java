package app.callbacks;

import android.content.Context;

/** A request to share text from a screen. */
public final class ShareRequest {
    public final Context context;

    public ShareRequest(Context context) {
        this.context = context;
    }
}
