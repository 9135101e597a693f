package pl.solroren.mobilempk.ui.widget;

import android.content.DialogInterface;
import android.widget.Button;

import java.util.List;

import model.CityEntry;
import pl.solroren.mobilempk.R;

/** Takes the city picked in the city list; the data source must then be picked again. */
final class CitySelectionListener implements DialogInterface.OnClickListener {

    private final AbstractWidgetConfigurationActivity activity;
    private final List<CityEntry> cities;
    private final String[] items;

    CitySelectionListener(AbstractWidgetConfigurationActivity activity, List<CityEntry> cities, String[] items) {
        this.activity = activity;
        this.cities = cities;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Button city = (Button) activity.findViewById(R.id.city);
        city.setTag(R.id.ELEM_ID, cities.get(which).city.cityId);
        city.setText(items[which]);
        ((Button) activity.findViewById(R.id.dataSource)).setText("");
        dialog.dismiss();
    }
}
