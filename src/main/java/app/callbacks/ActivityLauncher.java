package app.callbacks;

import android.content.Context;
import android.content.Intent;

/** Starts screens. */
public class ActivityLauncher {

    public void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
