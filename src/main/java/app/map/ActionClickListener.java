/*
 * A dialog click handler that runs one of fifteen actions picked by kind, so many dialogs share
 * one listener class. The payload and target fields are cast to whatever that branch needs, so
 * each kind expects its own argument types, and a mismatch throws ClassCastException inside
 * onClick. Most list branches read the clicked row from an ArrayList payload at the item index,
 * then start an activity, update a view, or chain into another dialog. Kinds 14 and above, and
 * negative kinds, fall to the time-picker branch, which writes into the shared MultiHolder instead
 * of touching the dialog.
 */
package app.map;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.DailyTip;

import app.dialog.DialogBuilder;
import app.callbacks.ActivityLauncher;
import app.callbacks.MultiHolder;
import app.callbacks.ShareRequest;
import app.compat.PermissionHelper;
import app.core.ServiceRegistry;
import model.CityEntry;
import favorites.ServerFavoritesList;
import app.dialogs.DialogActionListener;
import app.glue.ScreenCallback;
import stops.ConnectionStop;
import prefs.AppPreferences;
import model.BusStopItem;
import app.ui.FavoritesScreen;
import app.ui.DeleteListListener;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.StringCallback;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.PreferencesMapActivity;
import pl.solroren.mobilempk.ui.SendErrorReportActivity;
import pl.solroren.mobilempk.ui.ShowBusStopScheduleActivity;
import pl.solroren.mobilempk.ui.SplashScreen;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;
import pl.solroren.mobilempk.ui.selectable.MyActivity;
import pl.solroren.mobilempk.ui.tickets.BuyTicketActivity;
import pl.solroren.mobilempk.ui.widget.WidgetConfigurationActivity;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick and is fixed at construction.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * Argument order is kind, payload, target; the other constructor takes the target activity
     * first and kind last.
     */
    public ActionClickListener(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        switch (kind) {
            // Opens the schedule for the tapped stop; the indices are cast so the extras are
            // stored as int values.
            case 0:
                List items = (ArrayList) payload;
                BusStopItem busStopItem = (BusStopItem) items.get(item);

                Context mapActivity = (AbstractMapActivity) this.target;
                Intent intent = new Intent(mapActivity, ShowBusStopScheduleActivity.class);
                intent.putExtra("PARAM_LINE_NAME", busStopItem.direction.line.name);
                intent.putExtra("PARAM_DIRECTION_NR", (int) busStopItem.direction.index);
                intent.putExtra("PARAM_BUS_STOP_NR", (int) busStopItem.index);
                mapActivity.startActivity(intent);

                dialog.dismiss();
                break;

            // Wraps an ACTION_SEND text intent in a system chooser titled "Share via", started
            // through the registry's launcher with the request's context.
            case 1:
                String text = (String) this.target;
                ServiceRegistry.instance.launcher.startActivity(((ShareRequest) payload).context, Intent.createChooser(
                        new Intent(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, text),
                        "Share via"));
                break;

            // Only asks for confirmation; the chosen index and this listener are handed to the yes
            // listener, and no is given no listener.
            case 2:
                UiUtils.showResourceDialog((Activity) payload, R.string.removeDeviceInfo, R.string.yes, new com.android.billingclient.api.x_2(item, this, 11), R.string.no, null);
                break;

            // Each row is a map whose "line1" value is the label and "line2" value is the price;
            // for "Normal" and "4.00" the button reads "Normal (4.00)".
            case 3:
                List items2 = (ArrayList) payload;
                HashMap entry = (HashMap) items2.get(item);
                String label = (String) entry.get("line1");
                String price = (String) entry.get("line2");

                Button ticketButton = (Button) ((BuyTicketActivity) this.target).findViewById(R.id.ticketType);
                // The plain label is stored as a tag so it can be read back later without parsing
                // the price out of the button text.
                ticketButton.setTag(R.id.TICKET_TYPE, label);
                ticketButton.setText(label + " (" + price + ")");

                break;

            // Passes the tapped city to the widget screen, then closes the list dialog.
            case 4:
                ((WidgetConfigurationActivity) this.target).showSelectedCity((CityEntry) ((ArrayList) payload).get(item));
                dialog.dismiss();
                break;

            // Any Throwable thrown by the callback is logged and swallowed, so the dialog click
            // never crashes the app.
            case 5:
                try {
                    ((StringCallback) payload).onString(((EditText) this.target).getText().toString());
                } catch (Throwable e) {
                    AppLog.getInstance().logThrowable(e);
                }
                break;

            case 6:
                ((Activity) payload).startActivity(new Intent((Activity) payload, ((Class) ((DailyTip) this.target).C)));
                break;

            // The target dialog is dismissed only when a network is available; otherwise a toast
            // is shown and the target dialog stays open.
            case 7:
                Context context = (Context) payload;
                if (AppUtils.isNetworkAvailable(context)) {
                    context.startActivity(new Intent(context, SendErrorReportActivity.class));
                    ((androidx.appcompat.app.AlertDialog) this.target).dismiss();
                } else
                    Toast.makeText(context, R.string.noInternetConnection, Toast.LENGTH_LONG).show();

                break;

            // The list dialog is closed before the next dialog opens, so the two never stack.
            case 8:
                dialog.dismiss();
                FavoritesScreen deleteAction = (FavoritesScreen) payload;
                ServerFavoritesList favoriteList = (ServerFavoritesList) ((List) this.target).get(item);
                // Index 0 supplies DeleteListListener for both buttons, codes 0 and 1; any other
                // index uses a single confirmation whose no button does nothing.
                switch (deleteAction.index) {
                    case 0:
                        UiUtils.showResourceDialog(deleteAction.fragment.requireActivity(), R.string.deleteList, R.string.yes,
                                new DeleteListListener(deleteAction, favoriteList, 0), R.string.no,
                                new DeleteListListener(deleteAction, favoriteList, 1));
                        break;
                    default:
                        UiUtils.showResourceDialog(deleteAction.fragment.requireActivity(), R.string.confirmDeleteList, R.string.yes,
                                new DialogActionListener(6, deleteAction, favoriteList), R.string.no, null);
                        break;
                }
                break;

            // The folder text is trimmed, so input made only of spaces counts as empty and only
            // shows a toast.
            case 9:
                String folder = ((EditText) payload).getText().toString().trim();
                PreferencesMapActivity preferencesActivity = (PreferencesMapActivity) this.target;
                if (folder.length() == 0)
                    Toast.makeText(preferencesActivity, R.string.noLocalozation, Toast.LENGTH_LONG).show();
                else if (PermissionHelper.checkSelfPermission(preferencesActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    // remembered until the permission result arrives
                    preferencesActivity.pendingFolder = folder;
                    // Request code 102 must match what the activity checks in its permission
                    // result before it uses pendingFolder.
                    PermissionHelper.requestPermissions(preferencesActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 102);
                } else if (preferencesActivity.ensureFolder(folder))
                    AppPreferences.getPreferences(preferencesActivity).edit()
                            .putString("CFG_MAP_DATA_FOLDER", folder).apply();
                break;

            // The new city id travels to SplashScreen as PARAM_CHANGE_CITY_ID, after
            // CityRelease.release() has run.
            case 10:
                Bundle params = new Bundle();
                items = (ArrayList) payload;
                params.putInt("PARAM_CHANGE_CITY_ID", ((CityEntry) items.get(item)).city.cityId);
                CityRelease.release();

                Activity cityActivity = (Activity) this.target;
                Intent newIntent = new Intent(cityActivity, SplashScreen.class);
                // With CLEAR_TOP, if a SplashScreen is already in the task, the activities above
                // it are finished rather than another copy being stacked.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newIntent.putExtras(params);
                cityActivity.startActivity(newIntent);

                dialog.dismiss();

                Toast.makeText(cityActivity, cityActivity.getString(R.string.cityChangedTo) + " " + ((CityEntry) items.get(item)).city.name, Toast.LENGTH_LONG).show();
                break;

            // Opens a name dialog prefilled with the stop's current name; OK hands the edited text
            // to DialogClickListener kind 9.
            case 11:
                ConnectionStop connectionStop = (ConnectionStop) this.target;
                MyActivity activity = (MyActivity) payload;

                DialogBuilder builder = new DialogBuilder(activity);
                builder.setTitle(R.string.setName);
                // Inflated without a parent because the view is handed to the dialog builder, not
                // added to a layout here.
                View layout = activity.getLayoutInflater().inflate(R.layout.create_group_dialog, null);
                EditText editText = (EditText) layout.findViewById(R.id.name);
                ((androidx.appcompat.app.e_2) builder.params).u = layout;
                editText.setText(connectionStop.name);
                builder.setPositiveButton(android.R.string.ok, new DialogClickListener(editText, activity, connectionStop, 9, false));
                builder.setNegativeButton(android.R.string.cancel, null);

                builder.create().show();
                break;

            // Like kind 0, but it keeps the current day type and finishes the current schedule
            // screen, so repeated jumps do not pile screens up.
            case 12:
                items = (ArrayList) payload;
                BusStopItem busStopItem2 = (BusStopItem) items.get(item);

                ShowBusStopScheduleActivity scheduleActivity = (ShowBusStopScheduleActivity) this.target;
                Intent scheduleIntent = new Intent(scheduleActivity, ShowBusStopScheduleActivity.class);
                scheduleIntent.putExtra("PARAM_LINE_NAME", busStopItem2.direction.line.name);
                scheduleIntent.putExtra("PARAM_DIRECTION_NR", (int) busStopItem2.direction.index);
                scheduleIntent.putExtra("PARAM_BUS_STOP_NR", (int) busStopItem2.index);

                // Reuses this screen's PARAM_DAY_TYPE, falling back to today's day from
                // MultiHolder when the extra is absent.
                scheduleIntent.putExtra("PARAM_DAY_TYPE", scheduleActivity.getIntent().getExtras().getInt("PARAM_DAY_TYPE", MultiHolder.getInstance().getDayOfWeekToday()));

                scheduleActivity.startActivity(scheduleIntent);

                dialog.dismiss();
                scheduleActivity.finish();
                break;

            // The acceptance flag is written before the callback runs, so whatever the callback
            // starts already sees it as true.
            case 13:
                AppPreferences.getPreferences((SplashScreen) this.target).edit()
                        .putBoolean("CFG_LICENCE_ACCEPTED", true).apply();
                ((ScreenCallback) payload).run();
                break;

            // Stores the picked time as minutes after midnight, so 14:30 gives 14 * 60 + 30 = 870,
            // and the weekday spinner position beside it.
            default:
                TimePicker timePicker = (TimePicker) payload;
                // Clearing focus commits any value still being typed into the picker before the
                // hour and minute are read.
                timePicker.clearFocus();
                MultiHolder.getInstance().second = timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute();
                Spinner daySpinner = (Spinner) ((View) this.target).findViewById(R.id.weekDay);
                MultiHolder.getInstance().first = daySpinner.getSelectedItemPosition();
        }
    }

    /**
     * Same fields as the other constructor, with the activity stored as target.
     */
    public ActionClickListener(Activity activity, Object payload, int kind) {
        this.kind = kind;
        this.target = activity;
        this.payload = payload;
    }

}
