package com.google.android.material.textfield;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Map;

import app.schedule.RouteSegment;
import app.ui.MenuItemData;
import app.ui.ScheduleInfo;
import app.ui.SearchBusStopActions;
import app.ui.SearchBusStopCallback;
import app.ui.SearchResultsTask;
import app.ui.StartMenuFragment;
import app.ui.TripTimeSlot;
import app.model.JourneyDetails;
import app.util.AppLog;
import app.util.CityRelease;
import pl.solroren.mobilempk.ui.AlarmActivity;
import pl.solroren.mobilempk.ui.CityUpdateActivity;
import pl.solroren.mobilempk.ui.ConnectionNavigatorActivity;
import pl.solroren.mobilempk.ui.DynamicListView;
import pl.solroren.mobilempk.ui.FavoritesFragment;
import pl.solroren.mobilempk.ui.PreferencesScheduleActivity;
import pl.solroren.mobilempk.ui.SearchBusStopFragment;
import pl.solroren.mobilempk.ui.ShowRideActivity;
import pl.solroren.mobilempk.ui.SplashScreen;
import pl.solroren.mobilempk.ui.StartActivity;
import serial.Serializer;

/**
 * The app's merged click listener; kind picks the body, target is what the body acts on.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
            case 9:
            case 10:
            case 16:
                // A price button or a my-location / show-on-map row: the action runs as it is.
                ((Runnable) target).run();
                return;
            case 5: {
                // Shows the ride of the alarm: the start screen opens it from the alarm's extras.
                AlarmActivity activity = (AlarmActivity) target;
                Intent intent = new Intent(activity, SplashScreen.class);
                intent.putExtras(activity.getIntent());
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            case 6:
                ((CityUpdateActivity) target).downloadSelectedCities();
                return;
            case 7:
                openRide((ConnectionNavigatorActivity) target, view.getTag());
                return;
            case 8: {
                // Ends reordering; the favourites list was reordered in place, so it is saved as it is.
                FavoritesFragment fragment = (FavoritesFragment) target;
                ((DynamicListView) fragment.getListView()).setChangeOrderMode(false);
                fragment.saveOrderButton.setVisibility(View.GONE);
                try {
                    CityRelease release = CityRelease.getInstance(fragment.getHostActivity());
                    release.waitUntilReady();
                    release.loader.save();
                } catch (Throwable t) {
                    AppLog.getInstance().showErrorDialog(t, fragment.getHostActivity(), true);
                }
                return;
            }
            case 11:
            case 12:
            case 13:
                // delete, edit and favourite buttons of a picker row; the row's object is the tag
                ((SearchBusStopCallback) target).handleResult(view.getTag());
                return;
            case 14:
                ((SearchBusStopFragment) target).requireActivity().onBackPressed();
                return;
            case 15: {
                // A search result row opens the step-by-step view of its connection.
                Activity activity = ((SearchResultsTask) target).activity;
                RouteSegment segment = (RouteSegment) view.getTag();
                Intent intent = new Intent(activity, ConnectionNavigatorActivity.class);
                intent.putExtra("PARAM_CONNECTION_DESCRIPTION", Serializer.serialize(segment.connections));
                activity.startActivity(intent);
                return;
            }
            case 17:
                PreferencesScheduleActivity.showCityChooser((StartActivity) target);
                return;
            case 18:
                openMenuItem((StartMenuFragment) target, (MenuItemData) view.getTag());
                return;
            default:
                break;
        }
    }

    /** A line or stop row of the navigator opens that ride from the row's stop. */
    private static void openRide(ConnectionNavigatorActivity activity, Object row) {
        JourneyDetails run;
        int stopNr;
        if (row instanceof TripTimeSlot) {
            run = ((TripTimeSlot) row).stop;
            stopNr = run.boardingStop;
        } else if (row instanceof ScheduleInfo) {
            ScheduleInfo info = (ScheduleInfo) row;
            run = info.route.stop;
            // endMinute holds the stop index; the summary row has no stop of its own
            stopNr = info.status == null ? run.boardingStop : info.endMinute;
        } else {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_LINE_NAME", run.origin);
        bundle.putInt("PARAM_DIRECTION_NR", run.tripIndex);
        bundle.putInt("PARAM_BUS_STOP_START_NR", stopNr);
        bundle.putInt("PARAM_RIDE_NR", run.pinnedIndex);
        Intent intent = new Intent(activity, ShowRideActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * A start menu entry selects its tab when the start screen shows one, else opens its screen;
     * the entry without a screen opens the options menu.
     */
    private static void openMenuItem(StartMenuFragment fragment, MenuItemData item) {
        Activity activity = fragment.requireActivity();
        if (item.title != null && activity instanceof StartActivity
                && ((StartActivity) activity).selectTab(item.title)) {
            return;
        }
        if (item.activityClass == null) {
            activity.openOptionsMenu();
            return;
        }
        Intent intent = new Intent(activity, item.activityClass);
        for (Object entry : item.extras.entrySet()) {
            Map.Entry extra = (Map.Entry) entry;
            intent.putExtra((String) extra.getKey(), (Boolean) extra.getValue());
        }
        activity.startActivity(intent);
    }
}
