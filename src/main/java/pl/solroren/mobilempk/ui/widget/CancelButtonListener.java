package pl.solroren.mobilempk.ui.widget;

import android.view.View;

/** Leaves without saving (Cancel button). */
final class CancelButtonListener implements View.OnClickListener {

    private final AbstractWidgetConfigurationActivity activity;

    CancelButtonListener(AbstractWidgetConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
