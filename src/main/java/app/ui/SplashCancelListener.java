/*
 * Reacts to a dialog being cancelled on the splash screen, chosen by mode. Mode 0 closes the
 * splash screen. Any other mode shows the data store dialog again with both flags false.
 */
package app.ui;

import android.content.DialogInterface;

import pl.solroren.mobilempk.ui.SplashScreen;

public final class SplashCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final SplashScreen screen;

    public SplashCancelListener(SplashScreen splashScreen, int mode) {
        this.mode = mode;
        this.screen = splashScreen;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                this.screen.finish();
                return;
            default:
                SplashScreen.showDataStoreDialog(this.screen, false, false);
                return;
        }
    }
}
