/*
 * Hosts the map preferences. onCreate wires five entries to MapPreferenceClickListener by index
 * and a change handler to CFG_MAP_TYPE, then enables the OSM category only when the stored type is
 * "osm". A folder path waiting in pendingFolder is saved as CFG_MAP_DATA_FOLDER only after a
 * permission result for request 102 grants access and ensureFolder finds or creates the folder.
 */
package pl.solroren.mobilempk.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.widget.Toast;

import app.util.AppLog;

import java.io.File;

import pl.solroren.mobilempk.R;

import prefs.AppPreferences;

import app.ui.MapPreferenceClickListener;
import app.ui.PreferenceChangeHandler;

public class PreferencesMapActivity extends PreferenceActivity {
    public static final int DEFAULT_FLAG = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_map);

        findPreference("download_map").setOnPreferenceClickListener(new MapPreferenceClickListener(this, 0));
        findPreference("delete_map").setOnPreferenceClickListener(new MapPreferenceClickListener(this, 1));

        findPreference("upload_coordinates").setOnPreferenceClickListener(new MapPreferenceClickListener(this, 2));
        findPreference("remove_coordinates").setOnPreferenceClickListener(new MapPreferenceClickListener(this, 3));


        findPreference("map_folder").setOnPreferenceClickListener(new MapPreferenceClickListener(this, 4));

        findPreference("CFG_MAP_TYPE").setOnPreferenceChangeListener(new PreferenceChangeHandler(this, 0));
        String provider = AppPreferences.getPreferences(this).getString("CFG_MAP_TYPE", null);
        ((PreferenceCategory) findPreference("osmMapSettings")).setEnabled("osm".equals(provider));

    }

    /**
     * Must be non-null when the permission result arrives, otherwise the result is ignored.
     */
    public String pendingFolder;

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 102 && pendingFolder != null) {
            boolean granted = false;
            // One granted entry is enough. An empty results array leaves granted false and keeps
            // pendingFolder for a later result.
            for (int r : grantResults) {
                if (r == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            }
            if (granted) {
                AppLog.getInstance();
                if (ensureFolder(pendingFolder))
                    AppPreferences.getPreferences(this).edit().putString("CFG_MAP_DATA_FOLDER", pendingFolder).apply();
                // Cleared even when ensureFolder fails, in which case the preference is not
                // written.
                pendingFolder = null;
            }
        }
    }

    /**
     * Returns true if the path already exists or mkdirs creates it. Exceptions are logged and
     * count as failure, and every failure shows the noPermission toast.
     */
    public final boolean ensureFolder(String folderPath) {
        boolean ok = false;
        try {
            if (new File(folderPath).exists()){
                ok = true;
            }else if (new File(folderPath).mkdirs()){
                ok = true;
            }
        } catch (Throwable th) {
            AppLog.getInstance().logWarningThrowable(th);
        }

        if (!ok){
            Toast.makeText(this, R.string.noPermission, Toast.LENGTH_LONG).show();
        }
        return ok;
    }

}
