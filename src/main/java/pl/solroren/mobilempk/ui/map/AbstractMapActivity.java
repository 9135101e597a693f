/*
 * Shared base for the map screens: it sets up the edge-to-edge window, toolbar buttons and search
 * box, holds the shown itinerary, selected point and follow-my-position state, and answers the
 * context and options menus. Subclasses supply the map through getMapView and implement
 * setBusStops and setMapType; several actions here call getMapView without a null check. Lifecycle
 * methods come in pairs: onResume creates the handler, starts location updates and registers the
 * route's line names for real-time data, and onPause stops and unregisters them. onStop saves the
 * map center and zoom that restoreLastPosition reads back. Real-time markers arrive through
 * deliver, are filtered against the route's segments and posted to the handler.
 */
package pl.solroren.mobilempk.ui.map;

import app.core.PageSwipeListener;

import app.util.DateFormats;

import geo.BusStopItem;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.e_2;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.PostedTask;
import androidx.appcompat.widget.ListItemClickListener;
import androidx.viewpager2.widget.ListComparator;

import app.callbacks.ResultCallback;

import app.map.SerializedMapPoint;
import app.map.SelectedBusStop;
import app.map.VisibilityTextWatcher;
import app.map.DialogDismissListener;
import app.map.MapAndAccountTask;
import app.map.ActionClickListener;
import app.map.DialogClickListener;
import app.map.GpsRequestCallback;
import app.map.MapLongClickListener;
import app.map.MapToolbarClickListener;
import app.map.Itinerary;
import app.map.MapController;
import app.map.MapObject;
import app.map.CoordinatesAndLogonTask;

import app.model.SearchPoint;
import app.model.SearchPointPosition;

import app.loader.TableListener;
import app.loader.TimetableStore;

import app.tasks.SetPointTask;

import app.ui.AutocompleteAdapter;

import app.util.AppLog;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.RouteException;
import app.util.UiUtils;

import model.DataSource;
import model.Direction;
import app.data.DirectionEntry;
import schedule.Marker;

import app.route.HitTestHelper;

import app.dialog.DialogBuilder;

import androidx.core.view.ViewCompat;

import com.google.android.gms.internal.ads.StopCoordinates;
import com.google.android.gms.internal.play_billing.MapHelper;
import com.google.android.play.core.appupdate.b_2;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.WeakHashMap;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.BusStopAllScheduleActivity;
import pl.solroren.mobilempk.ui.SearchConnectionParamActivity;
import pl.solroren.mobilempk.ui.ShareCoordinatesActivity;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

import prefs.AppPreferences;

public abstract class AbstractMapActivity extends MyActivity implements TableListener {

    /**
     * Formats with at most six fraction digits and no trailing zeros; applied to the int
     * coordinates in searchAtMapCenter, it prints them with no fraction at all, so 50061234
     * becomes "50061234".
     */
    public static final DecimalFormat coordFormat = new DecimalFormat("#.######");

    /**
     * Both flags are written to the saved instance state and read back on restore, so follow and
     * rotate modes survive recreation of the activity.
     */
    public boolean autoMapRotate, followMyPosition;

    public TextView bottomButtonText;
    public GpsRequestCallback locationHelper;
    public AutoCompleteTextView searchInput;
    /**
     * Created anew in each onResume, so it is null before the first resume; setSelectedPoint and
     * deliver post to it and need a resume to have happened.
     */
    public Handler handler;
    /**
     * An index of 0, or a null value, is treated as "no bus stop selected" by the context menu,
     * which then drops the stop-specific entries.
     */
    public SelectedBusStop selectedPoint;
    /**
     * The itinerary on show; its segment names decide which lines get real-time registration in
     * onResume and which markers deliver keeps.
     */
    public Itinerary route;
    public ImageView menuButton;
    public BusStopItem overlay;
    /**
     * Starts as the shared immutable empty list, so code must assign a new list rather than add to
     * this one.
     */
    public List items = Collections.emptyList();
    /** Map types the map-type button steps through; null where there is no choice. */
    public List mapTypes;

    /**
     * Collects the names of the route's segments whose grid holds a point whose entry in the
     * resources array equals busStopId, and joins them with ", " in the order of
     * AppUtils.nameComparator; two matches give "A, B". It returns null when there is no route or
     * nothing matches. Zero and negative point ids, and ids past the end of the array, are
     * skipped.
     */
    public static String getLineNamesForStop(AbstractMapActivity activity, int busStopId) {
        if (activity.route != null) {
            StopCoordinates tableData = CityRelease.getInstance(activity).getResources();
            TreeSet<String> lineNames = new TreeSet<>(AppUtils.nameComparator);
            for (MapObject segment : activity.route.segments) {
                if (segment.name != null) {
                    for (int[] row : segment.grid) {
                        for (int pointId : row) {
                            if (pointId > 0) {
                                int[] stopIds = (int[]) tableData.f;
                                if (pointId < stopIds.length && stopIds[pointId] == busStopId) {
                                    lineNames.add(segment.name);
                                    // Leaves only the current row; later rows of the same segment
                                    // may add the name again, and the TreeSet keeps just one copy.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (!lineNames.isEmpty()) {
                StringBuilder s = new StringBuilder();
                for (String ln : lineNames) {
                    if (s.length() > 0) s.append(", ");
                    s.append(ln);
                }
                return s.toString();
            }
        }
        return null;
    }

    /**
     * The base version always throws, so only subclasses that override it may have it called.
     */
    public boolean initFormAddDirectionCoordinatesMode() {
        throw new UnsupportedOperationException("initFormAddDirectionCoordinatesMode");
    }

    public abstract MapController getMapView();

    public abstract void setBusStops(List busStops, boolean filterEnabled);

    /**
     * Turns the window edge to edge, then wires the toolbar buttons; each MapToolbarClickListener
     * receives a code from 0 to 6 that selects its action. The myLocation view is used without a
     * null check, so every layout using this must contain it.
     */
    public void initViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Window window = getWindow();
        window.getDecorView();
        AppPreferences.setFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // Cutout mode: API 30 and up use ALWAYS, API 28 and 29 use SHORT_EDGES; attributes are
        // written back only when the mode actually changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int k;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                k = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            else
                k = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            WindowManager.LayoutParams attrs = window.getAttributes();
            if (attrs.layoutInDisplayCutoutMode != k) {
                DateFormats.setCutoutMode(attrs, k);
                window.setAttributes(attrs);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PageSwipeListener.applyWindowStyle(window);
            window.setNavigationBarContrastEnforced(false);
        }

        View backButton = findViewById(R.id.busStopButton);
        if (backButton != null) {
            // Insets listener on the top button so it is kept clear of the transparent system
            // bars.
            ResultCallback insetsCallback = new ResultCallback(2, this);
            ViewCompat.setOnApplyWindowInsetsListener(backButton, insetsCallback);
        }

        searchInput = findViewById(R.id.autoCompleteTextView);
        bottomButtonText = findViewById(R.id.bottomButtonTextView);
        menuButton = findViewById(R.id.menu);
        if (menuButton != null) {
            registerForContextMenu(menuButton);
            menuButton.setOnClickListener(new MapToolbarClickListener(this, 0));
        }
        findViewById(R.id.myLocation).setOnClickListener(new MapToolbarClickListener(this, 1));
        findViewById(R.id.myLocation).setOnLongClickListener(new MapLongClickListener(this));
        View mapType = findViewById(R.id.mapType);
        if (mapType != null)
            mapType.setOnClickListener(new MapToolbarClickListener(this, 2));
        View navigate = findViewById(R.id.navigate);
        if (navigate != null)
            navigate.setOnClickListener(new MapToolbarClickListener(this, 3));
        // Screens without a search box stop here, so the back button, bottom text, clear button
        // and autocomplete below are wired only on screens that have the search field.
        if (searchInput == null)
            return;

        findViewById(R.id.backButton).setOnClickListener(new MapToolbarClickListener(this, 4));
        bottomButtonText.setOnClickListener(new MapToolbarClickListener(this, 5));
        View clearButton = findViewById(R.id.clearSearch);
        View menu = findViewById(R.id.menu);
        clearButton.setOnClickListener(new MapToolbarClickListener(this, 6));
        // A threshold of 1 shows suggestions after the first typed character.
        searchInput.setThreshold(1);
        searchInput.setAdapter(new AutocompleteAdapter(this));
        searchInput.setOnItemClickListener(new ListItemClickListener(2, this));
        // The watcher is given the clear button and the menu, the same two views clearSearch
        // resets.
        searchInput.addTextChangedListener(new VisibilityTextWatcher(clearButton, menu, 0));
    }

    public abstract void setMapType(String mapType);

    /** The bottom select button shows only on the picking screens, which override this. */
    public void updateViewVisibility() {
        // The Google screens call this before their map (and initViews) is ready.
        bottomButtonText = findViewById(R.id.bottomButtonTextView);
        if (bottomButtonText != null)
            bottomButtonText.setVisibility(View.GONE);
    }

    /** Answers the bottom select button; only the picking screens have one. */
    public void finishSelection() {
    }


    /**
     * Only the point is stored; lat and lng are not read here. The SetPointTask is posted only
     * when a search box exists, and it needs handler to be set by onResume.
     */
    public void setSelectedPoint(SelectedBusStop selectedPoint, double lat, double lng) {
        this.selectedPoint = selectedPoint;
        if (this.searchInput != null) {
            handler.post(new SetPointTask(12, this, selectedPoint, false));
        }
    }

    /**
     * Empty hook for subclasses to run code once their map exists.
     */
    public void onMapReady() {
    }

    /**
     * Hands the point over in serialized form to the connection-search screen.
     */
    public void startSearchConnection(SearchPoint searchPoint) {
        Intent intent = new Intent(this, SearchConnectionParamActivity.class);
        intent.putExtra(null, SearchPoint.serialize(searchPoint));
        startActivity(intent);
    }

    /**
     * Lists every direction that serves the stop as "line - direction" and opens a picker. The
     * dialog rows and the busStops list passed to ActionClickListener share one index, so the
     * labels must be built from the sorted copy, as they are here. It waits on CityRelease before
     * reading release and loader, so it can block.
     */
    public final void showLineSelectDialog(int busStopId) {
        DataSource n = CityRelease.getInstance(this).getNetwork();
        CityRelease cityRelease = CityRelease.getInstance(this);
        cityRelease.waitUntilReady();
        TimetableStore ts = cityRelease.release;
        CityRelease cityRelease2 = CityRelease.getInstance(this);
        cityRelease2.waitUntilReady();
        ArrayList<DirectionEntry> busStopsList = HitTestHelper.findDirections(busStopId, n, ts, cityRelease2.loader);
        ArrayList<DirectionEntry> busStops = new ArrayList<>(busStopsList); //clone before sort
        Collections.sort(busStops, new ListComparator(29));
        String[] ds = new String[busStops.size()];
        for (int i = 0; i < ds.length; i++) {
            DirectionEntry entry = busStops.get(i);
            ds[i] = entry.direction.line.name + " - " + entry.direction.name;
        }

        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setTitle(R.string.selectLine);
        dialog.setItems(ds, new ActionClickListener(this, busStops, 0));
        dialog.create().show();
    }

    /**
     * Builds a search point named "lat;lng" from the map center and starts a connection search; it
     * does nothing when no map is attached.
     */
    public final void searchAtMapCenter() {
        if (getMapView() == null)
            return;

        int lt = MapHelper.s0(getMapView().getMapCenterY());
        int ln = MapHelper.q0(getMapView().getMapCenterX());

        startSearchConnection(new SearchPointPosition(coordFormat.format(lt) + ";" + coordFormat.format(ln), lt, ln));
    }

    /**
     * A stored zoom of -1, which is also the default when none was saved, means onStop never ran
     * with a map, so the view falls back to fixed coordinates at zoom 6; otherwise it restores the
     * x, y and zoom written in onStop.
     */
    public final void restoreLastPosition() {
        int zoomLevel = CityRelease.getInstance(this).cityPrefs.getIntValueOrDefault(-1, "CFG_LAST_MAP_ZOOM");
        if (zoomLevel == -1) {
            getMapView().setCenterGeoXy(MapHelper.T(19.819336d), MapHelper.Q(52.18022d), 6, false, null);
        } else {
            int x = CityRelease.getInstance(this).cityPrefs.getIntValueOrDefault(0, "CFG_LAST_MAP_X");
            int y = CityRelease.getInstance(this).cityPrefs.getIntValueOrDefault(0, "CFG_LAST_MAP_Y");

            getMapView().setCenterGeoXy(x, y, zoomLevel, false, null);
        }
    }

    /**
     * Draws every direction through the stop as one circular itinerary. Each distinct line name
     * gets the next route color by first appearance: directions of lines A, B, A get
     * getRouteColor(0), getRouteColor(1) and getRouteColor(0), so both A directions share a color.
     * The stop's index in the itinerary is passed along with it.
     */
    public final void showAllPaths(int busStopId) throws RouteException, IOException {
        DataSource n = CityRelease.getInstance(this).getNetwork();
        CityRelease cityRelease = CityRelease.getInstance(this);
        cityRelease.waitUntilReady();
        TimetableStore ts = cityRelease.release;
        CityRelease cityRelease2 = CityRelease.getInstance(this);
        cityRelease2.waitUntilReady();
        ArrayList<DirectionEntry> busStops = HitTestHelper.findDirections(busStopId, n, ts, cityRelease2.loader);
        Map<Object, Object> colorIndexes = new HashMap<>();
        Itinerary r = new Itinerary();
        r.circular = true;
        r.segments = new MapObject[busStops.size()];
        for (int i = 0; i < busStops.size(); i++) {
            Direction d = busStops.get(i).direction;
            r.segments[i] = MapHelper.p(d, this);

            Integer colorIndex = (Integer) colorIndexes.get(d.line.name);
            if (colorIndex == null) {
                colorIndex = UiUtils.getRouteColor(colorIndexes.size());
                colorIndexes.put(d.line.name, colorIndex);
            }
            r.segments[i].index = colorIndex;
        }
        MapHelper.j0(this, r, r.indexOfStop(busStopId, this));
    }

    /**
     * Centers at zoom 15 and shows an itinerary holding just a named start point at that position.
     */
    public final void centerOnPoint(int primaryLatitude, int secondaryLongitude, String positionName) {
        int x = MapHelper.S(secondaryLongitude);
        int y = MapHelper.P(primaryLatitude);
        getMapView().setCenterGeoXy(x, y, 15, false, null);
        Itinerary searchRoute = new Itinerary();
        SerializedMapPoint startPoint = new SerializedMapPoint();
        startPoint.mapX = x;
        startPoint.mapY = y;
        startPoint.name = positionName;
        searchRoute.startPoint = startPoint;
        getMapView().setLayerVisible(searchRoute, false);
    }

    /**
     * Keeps each marker whose line name equals a segment's name and whose min and max zoom match
     * the segment's wherever the segment sets them; a marker matching several segments is kept
     * once because of the set. The result goes to the handler, so the update runs on the thread
     * that created it in onResume.
     */
    @Override
    public final void deliver(ArrayList p, boolean b) {
        if (route == null || route.segments == null)
            return;

        HashSet<Marker> hashSet = new HashSet<>();
        for (MapObject o : route.segments) {
            for (Object item : p) {
                Marker marker = (Marker) item;
                if (!marker.lineName.equals(o.name))
                    continue;

                if (o.minZoom != null && o.minZoom != marker.minZoom)
                    continue;

                if (o.maxZoom != null && o.maxZoom != marker.maxZoom)
                    continue;

                hashSet.add(marker);
            }
        }
        handler.post(new PostedTask(4, this, hashSet));
    }

    @Override
    public final boolean isActive() {
        return !isDestroyed() && !isFinishing();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; the extra must deserialize to a
        // SearchPointPosition, and a null result is ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            SearchPointPosition searchPoint = (SearchPointPosition) SearchPoint.deserialize(data.getStringExtra("PARAM_SEARCH_POINT"));
            if (searchPoint != null) {
                centerOnPoint(searchPoint.primary, searchPoint.secondary, searchPoint.positionName);
            }
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            int actionId = item.getItemId();
            // With no selection the index falls back to 0, which onCreateContextMenu also treats
            // as no stop, so the stop entries are normally not on the menu then.
            int index = selectedPoint == null ? 0 : selectedPoint.index;
            switch (actionId) {
                case pl.solroren.mobilempk.R.id.showAllPath:
                    final int busStopId1 = ((int[]) CityRelease.getInstance(this).getResources().g)[index];
                    showAllPaths(busStopId1);
                    return true;

                case pl.solroren.mobilempk.R.id.lineSchedule:
                    showLineSelectDialog(((int[]) CityRelease.getInstance(this).getResources().g)[index]);
                    return true;

                case pl.solroren.mobilempk.R.id.busStopSchedule:
                    Intent intent = new Intent(this, BusStopAllScheduleActivity.class);
                    int busStopId = ((int[]) CityRelease.getInstance(this).getResources().g)[index];
                    intent.putExtra("PARAM_BUS_STOP_ID", busStopId);
                    intent.putExtra("PARAM_TABLE_ID", index);
                    startActivity(intent);
                    return true;

                case pl.solroren.mobilempk.R.id.shareCoordinates:
                    int lt = MapHelper.s0(getMapView().getMapCenterY());
                    int ln = MapHelper.q0(getMapView().getMapCenterX());
                    Intent i = new Intent(this, ShareCoordinatesActivity.class);
                    i.putExtra("PARAM_LATITUDE", lt);
                    i.putExtra("PARAM_LONGITUDE", ln);
                    startActivity(i);
                    return true;

                // Without a connection a message is shown and the item still counts as handled;
                // otherwise the task runs with this activity passed in twice.
                case pl.solroren.mobilempk.R.id.updateBikeState:
                    if (!AppUtils.hasActiveConnection(this)) {
                        int[] colors = UiUtils.linePanelColors;
                        UiUtils.showMessageDialog(getString(R.string.noInternetConnection), this, null);
                        return true;
                    }
                    new MapAndAccountTask(this, this).execute();

                    return true;
            }

        } catch (Throwable e) {
            AppLog.getInstance().logThrowable(e);
        }
        return onOptionsItemSelected(item);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.map_context_menu, menu);
        // Stop actions need a selected point with a non-zero index; the bike entry needs a bus
        // stop object on the selection.
        if (selectedPoint == null || selectedPoint.index == 0) {
            menu.removeItem(pl.solroren.mobilempk.R.id.busStopSchedule);
            menu.removeItem(pl.solroren.mobilempk.R.id.lineSchedule);
            menu.removeItem(pl.solroren.mobilempk.R.id.showAllPath);
        }
        if (selectedPoint == null || selectedPoint.busStop == null) {
            menu.removeItem(pl.solroren.mobilempk.R.id.updateBikeState);
        }
        // Only the entries that change the current follow state stay; the follow-and-rotate entry
        // is kept only on MapGoogleActivity.
        if (followMyPosition) {
            menu.removeItem(pl.solroren.mobilempk.R.id.follow_my_position);
            menu.removeItem(pl.solroren.mobilempk.R.id.follow_my_position_and_rotate);
        } else {
            menu.removeItem(pl.solroren.mobilempk.R.id.stop_follow_my_position);
        }
        if (!(this instanceof MapGoogleActivity))
            menu.removeItem(pl.solroren.mobilempk.R.id.follow_my_position_and_rotate);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case pl.solroren.mobilempk.R.id.add_missing_location:
                new CoordinatesAndLogonTask(this, this).execute();

                return true;

            case pl.solroren.mobilempk.R.id.follow_my_position:
                setFollowMyPosition(true, false);
                return true;

            case pl.solroren.mobilempk.R.id.follow_my_position_and_rotate:
                setFollowMyPosition(true, true);
                return true;

            case pl.solroren.mobilempk.R.id.stop_follow_my_position:
                setFollowMyPosition(false, false);
                return true;

            case pl.solroren.mobilempk.R.id.add_point:
                // When this check returns false the item is still consumed and no dialog opens.
                if (!b_2.h(1, this)) return true;

                DialogBuilder builder = new DialogBuilder(this);
                e_2 ab = (e_2) builder.params;
                ab.e = getString(pl.solroren.mobilempk.R.string.pointName);
                View customView = View.inflate(this, pl.solroren.mobilempk.R.layout.dialog_text_view, null);
                final EditText input = customView.findViewById(R.id.editTextView);
                ab.u = customView;

                final AlertDialog alertDialog = builder.create();
                // The positive button gets the input field and the dialog, so it can read the
                // typed name and close the dialog itself.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogClickListener(this, input, alertDialog, 0));
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Anuluj", new DialogDismissListener(alertDialog, 0));
                alertDialog.show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Undoes what onResume set up: location updates stop and this listener leaves the real-time
     * feed.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (locationHelper != null)
            locationHelper.stop(this);
        CityRelease.getInstance(this).realTime.unregister(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the location helper, which owns the location permission
        // request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (locationHelper != null)
            locationHelper.onPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        followMyPosition = savedInstanceState.getBoolean("followMyPosition");
        autoMapRotate = savedInstanceState.getBoolean("autoMapRotate");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh handler each resume; tasks posted to an earlier one are not carried over.
        handler = new Handler();
        if (route != null) {
            Itinerary r = route;
            // The set of segment names, with duplicates merged, decides which lines the real-time
            // feed reports; with no segments an empty set is registered.
            HashSet<String> n = new HashSet<>();
            if (r.segments != null) {
                for (MapObject o : r.segments)
                    n.add(o.name);
            }
            CityRelease.getInstance(this).realTime.register(this, n);
        }
        // The helper is made once and reused, so its last known location outlives pause and
        // resume.
        if (locationHelper == null)
            locationHelper = new GpsRequestCallback(this);

        locationHelper.start(this, false);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("followMyPosition", followMyPosition);
        savedInstanceState.putBoolean("autoMapRotate", autoMapRotate);
    }

    /**
     * Asks the map to redraw whenever the screen becomes visible; any error is only logged so the
     * start is never aborted.
     */
    @Override
    public final void onStart() {

        super.onStart();
        try {
            if (getMapView() != null)
                getMapView().invalidateMap();

        } catch (Throwable e) {
            AppLog.getInstance().logThrowable(e);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        MapController mv = getMapView();

        if (mv != null)
            try {
                // These three keys are the ones restoreLastPosition reads; zoom is written last,
                // and a missing zoom is what triggers the fixed default view there.
                CityRelease.getInstance(this).cityPrefs.putIntegerValue("CFG_LAST_MAP_X", mv.getMapCenterX());
                CityRelease.getInstance(this).cityPrefs.putIntegerValue("CFG_LAST_MAP_Y", mv.getMapCenterY());
                CityRelease.getInstance(this).cityPrefs.putIntegerValue("CFG_LAST_MAP_ZOOM", mv.getZoom());

            } catch (Exception ex) {
                AppLog.getInstance().logThrowable(ex);
            }
    }

    /**
     * With a stop index whose point passes resources.j, it centers on that stop at zoom 14 and
     * returns true. Otherwise it takes a bounding box over every point of every segment, skipping
     * point ids of 0 or less, grid ids of 0 and x of 0. The segments must not be null. Returns
     * false when no point qualifies and the view is left unchanged.
     */
    public final boolean centerOnRoute(Itinerary r, Integer centerOnStopIndex) {
        StopCoordinates resources = CityRelease.getInstance(this).getResources();
        if (centerOnStopIndex != null) {
            int pointId = r.pointAt(centerOnStopIndex);
            if (resources.j(pointId)) {
                int gridId = ((int[]) resources.f)[pointId];
                int x = ((int[]) resources.a)[gridId];
                int y = ((int[]) resources.b)[gridId];
                getMapView().setCenterGeoXy(x, y, 14, false, null);
                return true;
            }
        }
        // left collects the smallest x, bottom the largest x, right the smallest y and top the
        // largest y. Points (10,20) and (30,5) give left 10, bottom 30, right 5, top 20, and
        // setViewport receives (10, 5, 30, 20).
        int left = Integer.MAX_VALUE;
        int right = Integer.MAX_VALUE;
        int top = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;

        for (int i = 0; i < r.segments.length; i++) {
            MapObject o = r.segments[i];

            for (int[] row : o.grid) {
                for (int pointId : row) {
                    if (pointId <= 0)
                        continue;
                    int gridId = ((int[]) resources.f)[pointId];
                    if (gridId != 0) {
                        int x = ((int[]) resources.a)[gridId];
                        if (x != 0) {
                            int y = ((int[]) resources.b)[gridId];
                            if (x < left)
                                left = x;
                            if (x > bottom)
                                bottom = x;
                            if (y < right)
                                right = y;
                            if (y > top)
                                top = y;
                        }
                    }
                }
            }
        }
        if (left != Integer.MAX_VALUE && right != Integer.MAX_VALUE && top != Integer.MIN_VALUE &&
                bottom != Integer.MIN_VALUE) {
            getMapView().setViewport(left, right, bottom, top);
            return true;
        }
        return false;
    }

    /**
     * Needs the search box, clear button and menu views, so it applies only to screens that
     * reached the search wiring in initViews. It empties the text, shows the menu instead of the
     * clear button and hides the keyboard.
     */
    public final void clearSearch() {
        View clearButton = findViewById(R.id.clearSearch);
        View menu = findViewById(R.id.menu);
        searchInput.setText(null);
        searchInput.clearFocus();
        clearButton.setVisibility(View.INVISIBLE);
        menu.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Works as a toggle: while following, any call turns following off and greys the icon,
     * whatever follow says. When not following it turns on only if follow is true, yet still
     * centers on the last location even when follow is false. autoMapRotate is always set first,
     * so (true, true) while following stops following but leaves rotation on.
     */
    public final void setFollowMyPosition(boolean follow, boolean mapRotate) {
        autoMapRotate = mapRotate;
        if (followMyPosition) {
            followMyPosition = false;
            ((ImageView) findViewById(R.id.myLocation)).setColorFilter(
                    getColor(R.color.defaultTextColor));
        } else {
            if (follow) {
                followMyPosition = true;
                ((ImageView) findViewById(R.id.myLocation)).setColorFilter(
                        getColor(R.color.holoBlue));
            }

            Location lastLocation = locationHelper.lastLocation;
            // With no location known yet, it asks for location permission rather than centering.
            if (lastLocation == null) {
                locationHelper.ensureLocationPermission(this, true, true, false);
            } else {
                int x = MapHelper.T(lastLocation.getLongitude());
                int y = MapHelper.Q(lastLocation.getLatitude());

                MapController mapView = getMapView();
                mapView.setCurrentUserLocation(x, y, -1);
                // Keeps the current zoom; the true argument is passed to the map along with the
                // new center.
                mapView.setCenterGeoXy(x, y, mapView.getZoom(), true, null);
            }
        }
    }
}
