/*
 * One click handler class serving several buttons of the widget configuration screen, chosen by
 * actionId. Action 0 validates the selected city and data source, stores them with the group-lines
 * flag in the mmpk_widget preferences under keys tied to the widget id, broadcasts a forced update
 * to WidgetProvider and finishes. Action 1 only finishes, action 2 opens the city picker, and any
 * other value starts a LoadingTask for the selected city. Failures in action 2 and higher are
 * shown through AppLog's error dialog.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import app.map.LoadingTask;
import text.StringUtils;
import app.util.AppLog;
import app.util.UiUtils;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.widget.WidgetConfigurationActivity;
import pl.solroren.mobilempk.ui.widget.WidgetProvider;

public final class WidgetButtonClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: 0, 1, 2, or anything else for the default.
     */
    public final int actionId;
    public final WidgetConfigurationActivity activity;

    public WidgetButtonClickListener(WidgetConfigurationActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        WidgetConfigurationActivity activity = this.activity;
        switch (actionId) {
            case 0: {
                int initFlag = WidgetConfigurationActivity.defaultResult;
                Integer errorRes = null;
                // The selected city id lives in the city view's ELEM_ID tag; null means no city
                // was chosen, and that error takes precedence over an empty data source.
                Object cityId = activity.findViewById(R.id.city).getTag(R.id.ELEM_ID);
                if (cityId == null) {
                    errorRes = R.string.noCitySelected;
                } else {
                    CharSequence src = ((Button) activity.findViewById(R.id.dataSource)).getText();
                    if (src.length() == 0) {
                        errorRes = R.string.noDataSourceSelected;
                    }
                }

                if (errorRes != null) {
                    int messageRes = errorRes;
                    int[] panelColors = UiUtils.linePanelColors;
                    // On a validation error only a dialog is shown; nothing is saved and the
                    // activity stays open.
                    UiUtils.showMessageDialog(activity.getString(messageRes), activity, null);
                } else {
                    BaseBundle extras = activity.getIntent().getExtras();
                    // Without extras the widget id falls back to 0, and the settings are stored
                    // under that id.
                    int appWidgetId = extras == null ? 0 : extras.getInt("appWidgetId", 0);

                    SharedPreferences.Editor editor = activity.getSharedPreferences("mmpk_widget", Context.MODE_PRIVATE).edit();
                    String cityKey = "CFG_WIDGET_CITY_ID";
                    Object cityIdTag =
                            activity.findViewById(R.id.city).getTag(R.id.ELEM_ID);

                    // The tag was checked non-null above, so the Integer cast unboxes a set value.
                    // The city key is built by StringUtils.keyFor, while the other two keys append
                    // the widget id directly to their names.
                    editor.putInt(StringUtils.keyFor(appWidgetId, cityKey), (Integer) cityIdTag);

                    String dataSourceKey = "CFG_WIDGET_FAV_NAME";
                    String dataSourceValue =
                            ((Button) activity.findViewById(R.id.dataSource)).getText().toString();
                    editor.putString(dataSourceKey + appWidgetId, dataSourceValue);

                    String groupLinesKey = "CFG_WIDGET_GROUP_LINES";
                    boolean groupLinesValue = ((CheckBox) activity.findViewById(R.id.groupLines)).isChecked();
                    editor.putBoolean(groupLinesKey + appWidgetId, groupLinesValue);

                    // apply updates the in-memory preferences at once and saves to disk in the
                    // background.
                    editor.apply();
                    // The force-update action is sent as an explicit broadcast to WidgetProvider.
                    Intent updateIntent = new Intent("pl.solroren.mobilempk.ui.widget.WidgetProvider.PARAM_FORCE_UPDATE", null, activity, WidgetProvider.class);
                    activity.sendBroadcast(updateIntent);
                    // RESULT_OK with the widget id tells the host that configuration finished.
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("appWidgetId", appWidgetId));
                    activity.finish();
                }
                return;
            }
            case 1:
                activity.finish();
                return;
            // Exceptions from the city picker are caught and shown in a dialog instead of
            // propagating.
            case 2:
                try {
                    WidgetConfigurationActivity.showCityPicker(activity);
                } catch (Throwable exception) {
                    AppLog.getInstance().showErrorDialog(exception, activity, true);
                }
                return;
            default:
                try {
                    int initFlag = WidgetConfigurationActivity.defaultResult;
                    Object cityObj = activity.findViewById(R.id.city).getTag(R.id.ELEM_ID);
                    // Without a selected city a long toast is shown and nothing loads; otherwise
                    // the city id goes to a LoadingTask.
                    if (cityObj == null) {
                        Toast.makeText(activity, R.string.noCitySelected, Toast.LENGTH_LONG).show();
                    } else {
                        (new LoadingTask(activity, activity, (Integer) cityObj)).execute();
                    }
                    return;
                } catch (Throwable exception) {
                    AppLog.getInstance().showErrorDialog(exception, activity, true);
                    return;
                }
        }
    }
}
