package app.compat;

import android.content.Context;

/** Before API 33 a receiver is kept to the app by requiring the app's own permission. */
public final class ReceiverExportFlags {

    private ReceiverExportFlags() {
    }

    public static String getFlags(Context context) {
        return context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
}
