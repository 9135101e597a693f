package pl.solroren.mobilempk.ui.widget;

import android.view.View;

/** Saves the widget settings (OK button). */
final class OkButtonListener implements View.OnClickListener {

    private final AbstractWidgetConfigurationActivity activity;

    OkButtonListener(AbstractWidgetConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveWidgetConfig();
    }
}
