package pl.solroren.mobilempk.ui.widget;

import android.view.View;

/** Opens the city list (city button). */
final class CityButtonListener implements View.OnClickListener {

    private final AbstractWidgetConfigurationActivity activity;

    CityButtonListener(AbstractWidgetConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCityDialog();
    }
}
