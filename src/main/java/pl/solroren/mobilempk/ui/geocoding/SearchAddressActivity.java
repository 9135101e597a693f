package pl.solroren.mobilempk.ui.geocoding;

import android.os.Bundle;

import pl.solroren.mobilempk.ui.SearchAddressFragment;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

/**
 * Address search ("searchAddress" in the start menu): the shared picker limited to addresses; a
 * picked address opens the map centred on it (SearchAddressFragment.finishWithResult).
 */
public class SearchAddressActivity extends MyActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getIntent().putExtra("PARAM_SHOW_BUS_STOPS", false);
        getIntent().putExtra("PARAM_SHOW_GROUPS", false);
        getIntent().putExtra("PARAM_SHOW_SHORTCUTS", false);
        getIntent().putExtra("PARAM_SHOW_ADDRESSES", true);
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SearchAddressFragment())
                    .commit();
        }
    }
}
