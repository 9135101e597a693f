/*
 * Lists the stops of one line, named by the PARAM_LINE_NAME extra, in an expandable list whose
 * adapter is built from that line's ClassDef; its items are either Direction or BusStopItem
 * objects. Tapping a child opens ShowBusStopScheduleActivity for that stop. A long press offers
 * favorites, map, connection search and coordinate editing, with the stop-only actions removed for
 * Direction rows. While resumed the activity is registered for real-time data of this line but
 * does nothing with what is delivered.
 */
package pl.solroren.mobilempk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import app.map.ActionClickListener;
import app.map.DialogClickListener;
import app.map.Itinerary;
import app.map.MapObject;
import app.loader.TableListener;
import convert.StopConverter;
import app.ui.StopExpandableAdapter;
import app.ui.helpers.ActivityCallbackHandler;
import app.util.AppLog;
import app.util.CityRelease;
import app.util.RouteException;
import app.util.UiUtils;

import app.dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.Collections;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;
import pl.solroren.mobilempk.ui.selectable.MyExpandableListActivity;

import favorites.FavoriteElement;
import favorites.FavoriteItem;

import stops.ConnectionStop;

import model.BusStopItem;
import model.Direction;
import model.ClassDef;

/**
 * Wyświetla w widoku rozwijanym przystanki linii.
 */
public class SelectBusStopActivity extends MyExpandableListActivity implements TableListener {
    /**
     * Colour index passed to UiUtils.getRouteColor for the single stop drawn by showStopOnMap.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_bus_stop_window);

        // Action bar setup is skipped when the activity has no action bar.
        if (getSupportActionBar() != null) {
          getSupportActionBar().setDisplayHomeAsUpEnabled(true);
          getSupportActionBar().setHomeButtonEnabled(true);
        }

        try {
            // A missing extras bundle throws a NullPointerException here and a missing name an
            // IllegalArgumentException below; both end in the error dialog of the last catch.
            final String lineName = (String) getIntent().getExtras().getString("PARAM_LINE_NAME");

            if (lineName == null) {
                throw new IllegalArgumentException(getString(R.string.noLineName));
            }

            setTitle(lineName);

            registerForContextMenu(getExpandableListView());

            CityRelease release = CityRelease.getInstance(this);
            // Must return before release.release is read for the line's timetable.
            release.waitUntilReady();

            ClassDef line = release.release.getTimeTable(lineName);

            final StopExpandableAdapter adapter =
                    new StopExpandableAdapter(this, line, CityRelease.getInstance(this).getResources(), new ActivityCallbackHandler(9, this));

            getExpandableListView().setAdapter(adapter);

        }
        catch (RouteException e) {
            // A RouteException while loading the timetable shows a plain message instead of the
            // error dialog, and the list is left without an adapter.
            UiUtils.showMessage(this, getString(R.string.noScheduleForLine));
        }
        catch (Throwable t) {
            AppLog.getInstance().showErrorDialog(t, this, true);
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.select_bus_stop_context, menu);

        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;

        final StopExpandableAdapter adapter = (StopExpandableAdapter) getExpandableAdapter();

        final Object selectedItem = adapter.getItemAt(info.id);
        // Direction rows keep only the remaining entries, such as editTablesCoordinates, because
        // the four removed actions cast the item to BusStopItem.
        if (selectedItem instanceof Direction) {
            menu.removeItem(R.id.addToFavorites);
            menu.removeItem(R.id.showBusStopOnMap);
            menu.removeItem(R.id.searchConnFrom);
            menu.removeItem(R.id.searchConnTo);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();

            final StopExpandableAdapter adapter = (StopExpandableAdapter) getExpandableAdapter();
            // Looks up info.id the same way as onCreateContextMenu, so the item matches the one
            // the menu was built for.
            final Object selectedItem = adapter.getItemAt(info.id);

            switch (item.getItemId()) {
                // The four stop actions cast without checking; this holds only because
                // onCreateContextMenu removed them for Direction rows.
                case R.id.addToFavorites:
                    addToFavorites((BusStopItem) selectedItem, this);
                    return true;

                case R.id.showBusStopOnMap:
                    showStopOnMap((BusStopItem) selectedItem);
                    return true;

                case R.id.searchConnFrom:
                    final BusStopItem startStop = (BusStopItem) selectedItem;

                    // Opens the connection search with this stop as start and no destination;
                    // searchConnTo below does the reverse.
                    UiUtils.openSearchConnection(this, startStop.name, null);
                    
                    return true;

                case R.id.searchConnTo:
                    final BusStopItem endStop = (BusStopItem) selectedItem;

                    UiUtils.openSearchConnection(this, null, endStop.name);
                    
                    return true;

                case R.id.editTablesCoordinates:
                    if (selectedItem instanceof Direction) {
                        Direction selectedDirection = (Direction) selectedItem;

                        // Lines flagged loaded are refused with a toast.
                        if (selectedDirection.line.loaded) {
                            Toast.makeText(this, R.string.functionNotSupportedForUserLine, Toast.LENGTH_LONG).show();
                        }
                        else {
                            final Itinerary itinerary = com.google.android.gms.internal.play_billing.MapHelper.o(selectedDirection, this);

                            int pos = com.google.android.gms.internal.play_billing.MapHelper.x(itinerary, CityRelease.getInstance(this).getResources());
                            // A negative result is clamped to 0, e.g. -1 becomes 0, so a
                            // non-negative index is passed on.
                            pos = pos >= 0 ? pos : 0;

                            com.google.android.gms.internal.play_billing.MapHelper.f0(this, itinerary, pos);
                        }

                        return true;
                    }
                    else if (selectedItem instanceof BusStopItem) {
                        final BusStopItem stop = (BusStopItem) selectedItem;

                        // Nothing happens when UiUtils.isFunctionSupported refuses the stop; the
                        // item still counts as handled.
                        if (UiUtils.isFunctionSupported(stop, this)) {
                            com.google.android.gms.internal.play_billing.MapHelper.f0(this, com.google.android.gms.internal.play_billing.MapHelper.o(stop.direction, this), stop.index);
                        }

                        return true;
                    }

                    // Any other item type is consumed without action.
                    return true;
            }

            // Item ids not handled here go to the superclass.
            return super.onContextItemSelected(item);
        }
        catch (Throwable t) {
            // An exception shows an error dialog, and the item is still reported as handled below.
            AppLog.getInstance().showErrorDialog(t, this, true);
        }

        return true;
    }

    /**
     * Static so that any MyActivity can offer a stop to the favorite groups. It blocks on
     * waitUntilReady and keeps only the FavoriteElement entries of city.loader.actionListeners.
     * Those are sorted with ListComparator(28) and their names shown as dialog items, next to a
     * button handled by ActionClickListener(11, activity, stop). With no groups the item list is
     * empty and only the button remains.
     */
    public static void addToFavorites(final BusStopItem busStop, final MyActivity activity) {
        final ConnectionStop stop = StopConverter.convert(busStop);

        final ArrayList<FavoriteElement> beans = new ArrayList<>();

        final CityRelease city = CityRelease.getInstance(activity);

        city.waitUntilReady();

        for (final FavoriteItem currBean : (ArrayList<FavoriteItem>) city.loader.actionListeners) {
            if (currBean instanceof FavoriteElement) {
                beans.add((FavoriteElement) currBean);
            }
        }

        Collections.sort(beans, new androidx.viewpager2.widget.ListComparator(28));

        final String[] elements = new String[beans.size()];

        // elements[i] is the name of beans.get(i), and DialogClickListener gets the same sorted
        // list, so a chosen position indexes straight into beans.
        for (int i = 0, max = elements.length; i < max; i++) {
            elements[i] = beans.get(i).name;
        }

        DialogBuilder alert = new DialogBuilder(activity);

        alert.setTitle(R.string.addToGroup);

        alert.setActionButton(R.string.createNewGroup, new ActionClickListener(11, activity, stop));

        alert.setItems(elements, new DialogClickListener(beans, stop, activity, 8, false));

        alert.create().show();
    }


    @Override
    public final boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    @Override
    public final void onChildSelected(int groupPosition, int childPosition) {
        // Children are BusStopItem objects; their direction supplies the line name and direction
        // number for the schedule screen.
        BusStopItem beanStop = (BusStopItem) getExpandableAdapter().getChild(groupPosition, childPosition);

        Bundle bundle = new Bundle();
        bundle.putString("PARAM_LINE_NAME", beanStop.direction.line.name);
        bundle.putInt("PARAM_DIRECTION_NR", beanStop.direction.index);
        bundle.putInt("PARAM_BUS_STOP_NR", beanStop.index);

        final Intent intent = new Intent(this, ShowBusStopScheduleActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public final void showStopOnMap(BusStopItem stop) {
        // Returns without showing anything when UiUtils.isFunctionSupported refuses the stop.
        if (!UiUtils.isFunctionSupported(stop, this)) {
            return;
        }

        // Builds a single-segment itinerary: one MapObject whose grid holds only the stop's
        // position, coloured with the route colour for DEFAULT_INDEX.
        final Itinerary itinerary = new Itinerary();
        itinerary.segments = new MapObject[1];

        final MapObject mobject =
            new MapObject(stop.direction.line.name, (int) stop.direction.index, null,
                stop.direction.line.kind, UiUtils.getRouteColor(DEFAULT_INDEX));

        mobject.state = stop.direction.nameId;
        mobject.grid = new int[][]{{stop.position}};

        itinerary.segments[0] = mobject;

        com.google.android.gms.internal.play_billing.MapHelper.j0(this, itinerary, null);
    }


    @Override
    public final boolean isActive() {
        // True only while the activity is neither finishing nor destroyed.
        return !isDestroyed() && !isFinishing();
    }

    @Override
    public final void deliver(ArrayList list, boolean itemsChanged) {
        //not used
    }

    @Override
    public void onResume() {
        super.onResume();

        final StopExpandableAdapter adapter = (StopExpandableAdapter) getExpandableAdapter();

        // Null when onCreate failed before setting the adapter; otherwise the list is redrawn on
        // every resume.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Registers for real-time data of this one line only. Skipped when the extras lack
        // PARAM_LINE_NAME.
        final Bundle extras = getIntent().getExtras();
        final String lineName = extras != null ? extras.getString("PARAM_LINE_NAME") : null;

        if (lineName != null) {
            CityRelease.getInstance(this).realTime.register(this, Collections.singletonList(lineName));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Undoes the real-time registration made in onResume.
        CityRelease.getInstance(this).realTime.unregister(this);
    }

}
