package callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.util.CityRelease;
import pl.solroren.mobilempk.ui.SplashScreen;
import prefs.AppPreferences;

/**
 * "Change" in the storage dialog shown when the data folder on external storage cannot be
 * written: the app's data moves to internal storage and starts again at the splash screen.
 */
public final class StorageChangeListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int kind;

    public StorageChangeListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.getPreferences(context).edit().putString("CFG_USE_EXTERNAL_DATA_STORE", "0").apply();
        CityRelease.release();
        Intent intent = new Intent(context, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
