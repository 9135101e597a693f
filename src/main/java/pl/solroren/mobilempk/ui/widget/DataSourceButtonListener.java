package pl.solroren.mobilempk.ui.widget;

import android.view.View;

/** Loads the chosen city's favourites to pick from (data source button). */
final class DataSourceButtonListener implements View.OnClickListener {

    private final AbstractWidgetConfigurationActivity activity;

    DataSourceButtonListener(AbstractWidgetConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadSchedule();
    }
}
