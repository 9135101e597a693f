package app.util;

import android.os.Build;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app's date format (dates kept in settings and in server messages) and the window
 * display-cutout setting.
 */
public final class DateFormats {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private DateFormats() {
    }

    /** Sets how the window is laid out around a display cutout (Android 9+). */
    public static void setCutoutMode(WindowManager.LayoutParams attrs, int mode) {
        if (Build.VERSION.SDK_INT >= 28) {
            attrs.layoutInDisplayCutoutMode = mode;
        }
    }
}
