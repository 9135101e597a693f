package pl.solroren.mobilempk.ui.widget;

import android.content.DialogInterface;
import android.widget.Button;

import pl.solroren.mobilempk.R;

/** Shows the picked favourite on the data source button. */
final class DataSourceSelectionListener implements DialogInterface.OnClickListener {

    private final AbstractWidgetConfigurationActivity activity;
    private final String[] items;

    DataSourceSelectionListener(AbstractWidgetConfigurationActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Button) activity.findViewById(R.id.dataSource)).setText(items[which]);
        dialog.dismiss();
    }
}
