package pl.solroren.mobilempk.ui.geocoding;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.j_2;

import pl.solroren.mobilempk.ui.SearchAddressFragment;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

/**
 * Address search ("searchAddress" in the start menu): the shared picker limited to addresses; a
 * picked address opens the map centred on it (SearchAddressFragment.finishWithResult).
 */
public class SearchAddressActivity extends MyActivity {

    /** A found address: its name and position in E6 degrees. */
    public static class GeocodedAddress {
        public final String name;
        public final int latitude;
        public final int longitude;

        public GeocodedAddress(String name, int latitude, int longitude) {
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** Shows a picked address on the map; screens that return the address override it. */
    protected void returnAddress(GeocodedAddress address) {
        j_2.i0(this, address.name, address.latitude, address.longitude);
    }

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
