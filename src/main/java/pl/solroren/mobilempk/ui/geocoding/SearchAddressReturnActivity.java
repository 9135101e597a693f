package pl.solroren.mobilempk.ui.geocoding;

import android.content.Intent;

import app.model.SearchPoint;
import app.model.SearchPointPosition;

/**
 * Returns the chosen address to the calling activity as a formatted stop name.
 */
public class SearchAddressReturnActivity extends SearchAddressActivity {

    @Override
    protected void returnAddress(GeocodedAddress address) {
        Intent intent = new Intent();
        intent.putExtra("PARAM_BUS_STOP_NAME", SearchPoint
                .serialize(new SearchPointPosition(address.name, address.latitude, address.longitude)));
        // Set before finish() so the caller receives it.
        setResult(RESULT_OK, intent);
        finish();
    }

}
