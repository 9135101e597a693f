package app.ui;

import app.glue.ScreenCallback;
import app.util.ResourceHandle;
import pl.solroren.mobilempk.ui.SplashScreen;
import prefs.AppPreferences;

/**
 * The buttons of the "no external storage" dialog: kind 0 switches to internal storage and goes
 * on, kind 1 checks the external storage again.
 */
public final class SplashActionRunner implements ResourceHandle {
    public final SplashScreen splash;
    public final ScreenCallback next;
    public final int kind;

    public SplashActionRunner(SplashScreen splash, ScreenCallback next, int kind) {
        this.splash = splash;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void close() {
        if (kind == 0) {
            AppPreferences.getPreferences(splash).edit().putString("CFG_USE_EXTERNAL_DATA_STORE", "0").apply();
            next.run();
        } else {
            splash.checkExternalStorage(next);
        }
    }
}
