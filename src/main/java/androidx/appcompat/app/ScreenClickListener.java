package androidx.appcompat.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.internal.play_billing.MapHelper;

import app.data.BikeStation;
import app.loader2.UiCallbackHandler;
import app.map.DataOperationTask;
import app.map.LoadingTask;
import app.model.JourneyDetails;
import app.ui.BusStopSearchController;
import app.ui.GroupedFilterAdapter;
import app.ui.SearchTask;
import app.ui.StopExpandableAdapter;
import app.util.UiUtils;
import model.City;
import model.LineDirection;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.CityDeleteActivity;
import pl.solroren.mobilempk.ui.RegistrationActivity;
import pl.solroren.mobilempk.ui.SearchBikesActivity;
import pl.solroren.mobilempk.ui.SearchBusStopFragment;
import pl.solroren.mobilempk.ui.SelectBusStopActivity;
import pl.solroren.mobilempk.ui.ShowBusStopScheduleActivity;
import pl.solroren.mobilempk.ui.ShowRideActivity;
import pl.solroren.mobilempk.ui.selectable.AbstractSelectableActivity;
import timetable.RideRow;

/**
 * Click listeners of several screens in one class; the kind picks the body and owner is what the
 * body works on.
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ScreenClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 8: {
                // Process button of a selectable list: hands every listed item to the screen.
                AbstractSelectableActivity activity = (AbstractSelectableActivity) owner;
                ListAdapter adapter = activity.getListAdapter();
                List items = new ArrayList();
                for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                    items.add(adapter.getItem(i));
                }
                activity.displayItems(items);
                return;
            }
            case 10: {
                // Star of a bike station row: toggles the favourite flag and the station's place
                // in the favourites group (group 0), which SearchBikesActivity.saveFavoriteBikes saves.
                BikeStation station = (BikeStation) v.getTag();
                station.favorite = !station.favorite;
                List favourites = ((GroupedFilterAdapter) owner).getGroup(0);
                if (station.favorite) favourites.add(station); else favourites.remove(station);
                ((GroupedFilterAdapter) owner).notifyDataSetChanged();
                return;
            }
            case 11: {
                // Line badge of a departure row: the line's directions and stops.
                Activity activity = ((app.ui.BusStopScheduleAdapter) owner).activity;
                Intent intent = new Intent(activity, SelectBusStopActivity.class);
                intent.putExtra("PARAM_LINE_NAME", (String) v.getTag(R.id.lineName));
                activity.startActivity(intent);
                return;
            }
            case 12:
                // A departure in a line's timetable: the ride.
                ((UiCallbackHandler) owner).openSchedule((JourneyDetails) v.getTag(), true);
                return;
            case 13: {
                // Delete button: removes the checked cities and user lines.
                CityDeleteActivity activity = (CityDeleteActivity) owner;
                ExpandableListAdapter adapter = activity.getExpandableAdapter();
                List<City> cities = new ArrayList<>();
                boolean anyChecked = false;
                for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
                    City city = (City) adapter.getGroup(i);
                    cities.add(city);
                    anyChecked |= city.checked;
                    if (city.lines != null) {
                        for (Object line : city.lines) {
                            anyChecked |= ((LineDirection) line).checked;
                        }
                    }
                }
                if (!anyChecked) {
                    Toast.makeText(activity, R.string.noCitySelected, Toast.LENGTH_LONG).show();
                    return;
                }
                new DataOperationTask(activity, activity, cities).execute();
                return;
            }
            case 14:
                ((Dialog) owner).dismiss();
                return;
            case 15: {
                // Register button: checks the fields, then creates the account on the server.
                RegistrationActivity activity = (RegistrationActivity) owner;
                if (!UiUtils.checkInternetConnection(activity)) {
                    return;
                }
                Integer message = null;
                if (((EditText) activity.findViewById(R.id.login)).getText().length() == 0) {
                    message = R.string.noLogin;
                } else if (((EditText) activity.findViewById(R.id.password)).getText().length() == 0) {
                    message = R.string.noPassword;
                } else if (((EditText) activity.findViewById(R.id.mail)).getText().length() == 0) {
                    message = R.string.noEmailAddress;
                }
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    return;
                }
                new LoadingTask(activity, activity).execute();
                return;
            }
            case 16: {
                // Bike station row: the station on the map.
                SearchBikesActivity activity = (SearchBikesActivity) ((SearchTask) owner).target;
                BikeStation station = (BikeStation) v.findViewById(R.id.checkBox).getTag();
                MapHelper.i0(activity, station.name, MapHelper.s0(station.mapY), MapHelper.q0(station.mapX));
                return;
            }
            case 17:
                // Row of the stop picker: the row's item.
                SearchBusStopFragment.onItemSelected(((BusStopSearchController) owner).fragment, v.getTag());
                return;
            case 18: {
                // Map button of a direction: the whole direction on the map.
                StopExpandableAdapter adapter = (StopExpandableAdapter) owner;
                Activity activity = (Activity) adapter.mapOpener.value;
                model.Direction direction = adapter.groups.directions[(Integer) v.getTag()];
                MapHelper.j0(activity, MapHelper.o(direction, activity), null);
                return;
            }
            case 19: {
                // Stop of a ride: that stop's timetable for the ride's line and direction.
                ShowRideActivity activity = (ShowRideActivity) owner;
                RideRow row = (RideRow) v.getTag();
                Intent intent = new Intent(activity, ShowBusStopScheduleActivity.class);
                intent.putExtra("PARAM_LINE_NAME", activity.lineName);
                intent.putExtra("PARAM_DIRECTION_NR", activity.directionNr);
                intent.putExtra("PARAM_BUS_STOP_NR", row.stopIndex);
                activity.startActivity(intent);
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
