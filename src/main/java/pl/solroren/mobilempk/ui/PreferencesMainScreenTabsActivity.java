/*
 * Shows the main-screen tab preferences from XML and, on every pause, warns with a long toast that
 * changes apply after a restart; it keeps no state of its own.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import pl.solroren.mobilempk.R;

public class PreferencesMainScreenTabsActivity extends PreferenceActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_main_screen_tabs);

    }

    @Override
    public final void onPause() {
        super.onPause();
        Toast.makeText(this, R.string.changesAfterRestart, Toast.LENGTH_LONG).show();


    }

}
