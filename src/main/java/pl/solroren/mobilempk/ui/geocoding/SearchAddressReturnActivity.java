/*
 * Hands a picked geocoded address back to the launching activity as a formatted bus stop name,
 * instead of handling it on this screen.
 */
package pl.solroren.mobilempk.ui.geocoding;

import android.content.Intent;

import pl.solroren.mobilempk.logic.location.BusStopInfo;
import pl.solroren.mobilempk.logic.location.BusStopNameFormatter;

public class SearchAddressReturnActivity extends SearchAddressActivity {

    @Override
    protected void returnAddress(GeocodedAddress address) {
        Intent intent = new Intent();
        intent.putExtra("PARAM_BUS_STOP_NAME", BusStopNameFormatter
                .format(new BusStopInfo(address.name, address.latitude, address.longitude)));
        // Set the result before finish so the caller receives the extra.
        setResult(RESULT_OK, intent);
        finish();
    }

}
