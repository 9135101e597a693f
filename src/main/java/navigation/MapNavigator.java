package navigation;

import android.app.Activity;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.common.CommonDialogs;
import app.loader2.UiCallbackHandler;
import app.util.CityRelease;
import commands.AddRouteCommand;
import favorites.AddConnectionCommand;
import favorites.FavoriteElement;
import favorites.FavoriteItem;
import favorites.RouteItem;
import favorites.TripItem;
import pl.solroren.mobilempk.ui.BusStopAllScheduleActivity;
import pl.solroren.mobilempk.ui.SearchConnectionParamActivity;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;
import pl.solroren.mobilempk.ui.SearchResultsActivity;
import serial.Serializer;

/**
 * Opens favourites in their screens, and the "as of" time dialog of the start screen.
 */
public final class MapNavigator {

    private MapNavigator() {
    }

    /**
     * A saved connection opens in the results screen, a saved search in the search form, a stop,
     * stop point or group of line stops in the all-lines timetable.
     */
    public static void openFavorite(Activity activity, FavoriteItem item) {
        Intent intent;
        if (item instanceof AddConnectionCommand) {
            CityRelease release = CityRelease.getInstance(activity);
            release.waitUntilReady();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                DataOutputStream out = new DataOutputStream(bytes);
                release.loader.createFileFormat(6).m(item, out);
                out.close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            intent = new Intent(activity, SearchResultsActivity.class);
            intent.putExtra("PARAM_SEARCH_CONNECTION_PARAMS",
                    Serializer.serialize(SearchConnectionParamFragment.loadSearchParams(activity)));
            intent.putExtra("PARAM_CONNECTION", bytes.toByteArray());
            intent.putExtra("PARAM_IS_CONNECTION_SAVED", true);
        } else if (item instanceof AddRouteCommand) {
            intent = new Intent(activity, SearchConnectionParamActivity.class);
            intent.putExtra("PARAM_SEARCH_PARAMS", Serializer.serialize(((AddRouteCommand) item).params));
        } else if (item instanceof FavoriteElement) {
            intent = new Intent(activity, BusStopAllScheduleActivity.class);
            intent.putExtra("PARAM_FAV_LINE_ON_BUS_STOP_GROUP", Serializer.serialize(item));
        } else if (item instanceof TripItem) {
            intent = new Intent(activity, BusStopAllScheduleActivity.class);
            intent.putExtra("PARAM_BUS_STOP_ID", ((TripItem) item).busStopId);
            intent.putExtra("PARAM_TABLE_ID", ((TripItem) item).tableId);
        } else if (item instanceof RouteItem) {
            intent = new Intent(activity, BusStopAllScheduleActivity.class);
            intent.putExtra("PARAM_BUS_STOP_ID", CityRelease.getInstance(activity).getNetwork().get(item.getName(), -1));
        } else {
            return;
        }
        activity.startActivity(intent);
    }

    /** The day and time dialog; the screen is refreshed when it closes. */
    public static void showChangeTimeDialog(Activity activity, UiCallbackHandler screen) {
        CommonDialogs.show(activity, dialog -> screen.refresh());
    }
}
