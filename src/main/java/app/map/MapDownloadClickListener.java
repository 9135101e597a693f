/*
 * Turns a click into one of three static actions of MapDownloadActivity, chosen by the action code
 * fixed at construction. Anything the chosen action throws is caught and passed to AppLog's error
 * dialog for the same activity instead of leaving onClick.
 */
package app.map;

import android.view.View;

import app.util.AppLog;
import pl.solroren.mobilempk.ui.map.MapDownloadActivity;

public final class MapDownloadClickListener implements View.OnClickListener {

    public final int action;
    public final MapDownloadActivity activity;

    public MapDownloadClickListener(MapDownloadActivity activity_, int action_) {
        action = action_;
        activity = activity_;
    }

    @Override
    public final void onClick(View v) {
        // Code 0 opens the city picker and 1 the max zoom picker; any other value, negative ones
        // included, starts the download.
        switch (action) {
            case 0:
                try {
                    MapDownloadActivity.showCityPicker(activity);
                } catch (Throwable th) {
                    AppLog.getInstance().showErrorDialog(th, activity, true);
                }
                break;
            case 1:
                try {
                    MapDownloadActivity.showMaxZoomPicker(activity);
                } catch (Throwable th) {
                    AppLog.getInstance().showErrorDialog(th, activity, true);
                }
                break;
            default:
                try {
                    MapDownloadActivity.startDownload(activity);
                } catch (Throwable th) {
                    AppLog.getInstance().showErrorDialog(th, activity, true);
                }
                break;
        }
    }

}
