/*
 * Lets the user pick a search point (a bus stop, a geocoded address or a saved shortcut) and hands
 * it back to the calling activity as a serialized extra. onCreateView reads intent flags for which
 * sections to show, wires the search field and list, and passes setup to BusStopSearchController.
 * While the fragment is resumed, a SearchSuggestionThread may run; onResume starts it only when a
 * CityRelease exists, and onPause stops it through its running flag and notifyAll. Shortcuts live
 * in the shortcuts list and are stored in city prefs as one delimited string by saveShortcuts and
 * read back by loadShortcuts. Picking an item or getting a result from a launched picker ends the
 * activity through finishWithResult.
 */
package pl.solroren.mobilempk.ui;

import geo.BusStopItem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.ShortcutMenuCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.SearchFragmentHolder;

import holders.ContextHolder;

import com.google.android.gms.internal.ads.StopCoordinates;
import com.google.android.gms.internal.consent_sdk.c6_2;
import com.google.android.gms.internal.play_billing.MapHelper;

import app.callbacks.MultiHolder;

import app.loader2.LoaderDialogHolder;

import app.map.GpsRequestCallback;
import app.map.VisibilityTextWatcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import actions.PricesClickListener;

import app.model.SearchPoint;
import app.model.SearchPointBusStop;
import app.model.SearchPointPosition;

import pl.solroren.mobilempk.R;

import app.schedule.LabeledText;

import app.ui.ListItemWrapper;
import app.ui.BusStopSearchController;
import app.ui.FilterableList;
import app.ui.IndexedValue;
import app.ui.SearchBusStopAdapter;
import app.ui.SearchSubmitListener;
import app.ui.SearchSuggestionThread;

import shortcut.SearchState;

import app.util.AppLog;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.IntList;
import app.util.UiUtils;

public class SearchBusStopFragment extends SearchFragmentHolder {

    /**
     * Created in onCreate only when bus stops are shown; every lifecycle method that uses it
     * checks for null first.
     */
    public GpsRequestCallback permissionHelper;

    /**
     * Intent extra keys that choose which sections appear; the default for each is given where it
     * is read.
     */
    private static final String PARAM_SHOW_ADDRESSES = "PARAM_SHOW_ADDRESSES";
    private static final String PARAM_SHOW_MY_LOCATION_AND_MAP = "PARAM_SHOW_MY_LOCATION_AND_MAP";
    private static final String PARAM_SHOW_BUS_STOPS = "PARAM_SHOW_BUS_STOPS";
    /**
     * City preference key holding every shortcut as one string, in the format written by
     * saveShortcuts.
     */
    private static final String PREF_SHORTCUTS = "LocationShortcuts";
    private static final String PARAM_SHOW_SHORTCUTS = "PARAM_SHOW_SHORTCUTS";
    public Handler handler;
    public FilterableList busStopList;
    public FilterableList addressList;
    public FilterableList shortcutList;
    /**
     * Parallel to shortcutList.items: onActivityResult appends a new shortcut to both, and
     * saveShortcuts serializes only this list.
     */
    public ArrayList<SearchState> shortcuts = new ArrayList<>();
    public FilterableList recentBusStopList;
    public FilterableList recentAddressList;
    public FilterableList myLocationList;
    /**
     * Set in onResume and cleared in onPause; stopped by setting running to false and notifying
     * under its own monitor.
     */
    public SearchSuggestionThread geocodingThread;
    public HashSet selectedItems;
    public SearchBusStopAdapter shortcutAdapter;
    public boolean searching;
    /**
     * Shortcut that the next result with request code 2 or 3 is written into; when it is null, a
     * new shortcut is created for that result.
     */
    public SearchState pendingShortcut;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_search_bus_stop, container, false);
            handler = new Handler();

            RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.listView);
            final EditText search = (EditText) rootView.findViewById(R.id.search);
            final View clear = rootView.findViewById(R.id.clear);
            // Given both the clear button and the field, so the button can follow the field's
            // text.
            TextWatcher watcher = new VisibilityTextWatcher(clear, search, 1);

            search.setOnEditorActionListener(new SearchSubmitListener(this, search));

            search.addTextChangedListener(watcher);

            clear.setOnClickListener(new PricesClickListener(search, clear, 1));

            View back = rootView.findViewById(R.id.back);
            back.setOnClickListener(new com.google.android.material.textfield.ViewClickListener(14, this));

            // Bus stops and shortcuts are shown unless the caller says otherwise; addresses and
            // the my-location/map entries are shown only when asked for.
            final boolean showBusStopList = requireActivity().getIntent().getBooleanExtra(PARAM_SHOW_BUS_STOPS, true);
            final boolean showAddressList = requireActivity().getIntent().getBooleanExtra(PARAM_SHOW_ADDRESSES, false);
            final boolean showShortcuts = requireActivity().getIntent().getBooleanExtra(PARAM_SHOW_SHORTCUTS, true);
            final boolean showMyLocationAndMap = requireActivity().getIntent().getBooleanExtra(PARAM_SHOW_MY_LOCATION_AND_MAP, false);

            // With neither bus stops nor addresses requested, none of these hints is set and the
            // hint from the layout stays.
            if (showBusStopList && showAddressList) {
                search.setHint(R.string.busStopNameOrAddress);
            } else if (showBusStopList) {
                search.setHint(R.string.busStopName);
            } else if (showAddressList) {
                search.setHint(R.string.address);
            }

            listView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext(), RecyclerView.VERTICAL, false);
            listView.setLayoutManager(layoutManager);

            listView.addOnScrollListener(new androidx.recyclerview.widget.KeyboardHidingScrollListener(1, this));

            // The field starts invisible and nothing in this method shows it again; the controller
            // run next is handed the same field.
            search.setVisibility(View.INVISIBLE);

            Activity activity = requireActivity();
            new BusStopSearchController(this, activity, showBusStopList, showAddressList, showShortcuts, showMyLocationAndMap, listView, search).execute();

        } catch (Throwable t) {
            // A failure anywhere above shows an error dialog instead of crashing, and rootView is
            // still returned.
            AppLog.getInstance().showErrorDialog(t, requireActivity(), false);
        }

        return rootView;
    }

    /**
     * Static entry point for list clicks; wrapped items are unwrapped first, and items of any
     * other type are ignored.
     */
    public static void onItemSelected(SearchBusStopFragment fragment, Object item) {
        if (item instanceof ListItemWrapper) {
            item = ((ListItemWrapper) item).value;
        }

        // A bus stop is recorded as recently used before the activity finishes with it.
        if (item instanceof LabeledText) {
            CityRelease instance = CityRelease.getInstance(fragment.requireActivity());

            LabeledText labeledText = (LabeledText) item;

            instance.markBusStopUsed(labeledText.text);

            fragment.finishWithResult(new SearchPointBusStop(labeledText.text, labeledText.index));
        } else if (item instanceof BusStopItem) {
            final BusStopItem address = (BusStopItem) item;

            // An address is handed to MapHelper.R with a ContextHolder callback, so this path does
            // not finish the activity here.
            MapHelper.R(fragment.requireActivity(), address, new ContextHolder(22, fragment, address, false));
        } else if (item instanceof SearchState) {
            SearchState shortcut = (SearchState) item;
            // An empty shortcut has nothing to return, so the edit menu opens instead.
            if (shortcut.position == null && shortcut.busStop == null) {
                fragment.showShortcutMenu(shortcut);
            } else {
                SearchPoint point = shortcutToSearchPoint(shortcut, fragment.requireActivity());
                // A null point means the stored bus stop was not found; the activity stays open.
                if (point != null) {
                    fragment.finishWithResult(point);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Reads the same extra and default as onCreateView, so the permission helper exists
            // only when the bus stop list is shown.
            if (requireActivity().getIntent().getBooleanExtra(PARAM_SHOW_BUS_STOPS, true)) {
                permissionHelper = new GpsRequestCallback(this);
            }
        } catch (Throwable t) {
            // Errors are only logged, leaving permissionHelper null.
            AppLog.getInstance().logThrowable(t);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (geocodingThread != null) {
            // The flag is set and waiters are woken under the thread's monitor, so a thread
            // waiting on it wakes and sees running false.
            synchronized (geocodingThread) {
                geocodingThread.running = false;
                geocodingThread.notifyAll();
            }
            // Cleared so onResume always builds a fresh thread.
            geocodingThread = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int reqCode, String requestedPermissions[], int[] grantResults) {
        if (permissionHelper != null) permissionHelper.onPermissionResult(requireActivity(), reqCode, requestedPermissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A thread still referenced here is stopped before the field is replaced, so a single
        // suggestion thread stays active.
        if (geocodingThread != null) {
            synchronized (geocodingThread) {
                geocodingThread.running = false;
                geocodingThread.notifyAll();
            }
        }

        CityRelease release = CityRelease.getInstance(requireContext());

        if (release != null) {
            // Default delay unless the timetable's country is "Polska", in which case
            // CFG_GEOCODING_DELAY_PL from the global settings replaces it.
            int geocodingDelay = 1000;

            if ("Polska".equals(release.getTimetable().country)) {
                geocodingDelay = release.globalSettings.getIntFlag("CFG_GEOCODING_DELAY_PL");
            }

            geocodingThread = new SearchSuggestionThread(
                    this,
                    CityRelease.getInstance(requireActivity()).city.searchSource,
                    geocodingDelay,
                    (ProgressBar) findView(R.id.progressBar),
                    findView(R.id.clear));
            geocodingThread.start();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (permissionHelper != null) permissionHelper.start(requireActivity(), false);
    }

    @Override
    public final void onStop() {
        super.onStop();

        if (permissionHelper != null) permissionHelper.stop(requireActivity());
    }

    public final void saveShortcuts() {
        StringBuilder pref = new StringBuilder();
        for (SearchState list : shortcuts) {
            SearchState l = list;

            if (pref.length() > 0) pref.append("#@SPLS@#");

            pref.append(l.position != null ? "1" : "0").append("#@SPL@#").append(l.label).append("#@SPL@#");

            if (l.position != null) {
                pref.append(l.position);
            } else if (l.busStop != null) {
                pref.append(l.busStop);
            } else {
                pref.append("#NOT_SET#");
            }
        }

        CityRelease instance = CityRelease.getInstance(requireActivity());

        instance.cityPrefs.putStringValue(PREF_SHORTCUTS, pref.toString());
    }

    /**
     * Returns null when the key was never written and no older setting yields a shortcut, and an
     * empty list when an empty string was saved.
     */
    public static ArrayList<SearchState> loadShortcuts(MultiHolder holder) {
        String hosts = holder.getStringValue(PREF_SHORTCUTS);
        if (hosts == null) {
            String[] split = null;

            ArrayList<SearchState> result = null;

            // fall back to the older shortcut button settings
            for (int i = 1; i < 5; ++i) {
                String bsId = holder.getStringValue("ShortcutButtonInfo" + i);

                if (bsId != null) {
                    split = bsId.split("#@SPL@#");

                    if (split.length > 3 && split[2].equals("1")) {
                        bsId = split[3];
                        if (bsId != null && bsId.length() > 0) {
                            SearchState poi = new SearchState(null);
                            poi.label = split[1];

                            // In this older format, part 0 "1" marks part 3 as a position; any
                            // other value makes it a bus stop name, and part 1 is the label.
                            if ("1".equals(split[0])) {
                                poi.position = split[3];
                            } else {
                                poi.busStop = split[3];
                            }
                            if (result == null) {
                                result = new ArrayList<>();
                            }

                            result.add(poi);
                        }
                    }
                }
            }

            // Callers get null rather than an empty list when the older settings give nothing.
            return result == null || result.isEmpty() ? null : result;
        } else {
            final ArrayList<SearchState> list = new ArrayList<>();
            // An empty stored string means shortcuts were saved with none left, so an empty list
            // is returned without splitting.
            if (hosts.length() != 0) {
                final String[] spl = hosts.split("#@SPLS@#");
                for (final String s : spl) {
                    final String[] spl2 = s.split("#@SPL@#");
                    // Flag "1" makes the stored value a position, matching how saveShortcuts
                    // writes it.
                    final boolean bBusStop = "1".equals(spl2[0]);
                    final SearchState n = new SearchState(spl2[1]);
                    // "#NOT_SET#" leaves both position and busStop null, which onItemSelected
                    // treats as an empty shortcut.
                    if (!"#NOT_SET#".equals(spl2[2])) {
                        if (bBusStop) {
                            n.position = spl2[2];
                        } else {
                            n.busStop = spl2[2];
                        }
                    }
                    list.add(n);
                }
            }
            return list;
        }
    }

    /**
     * Returns null when the bus stop name is not found in the network, after the busStopDesntExist
     * message is passed to c6_2.q.
     */
    public static SearchPoint shortcutToSearchPoint(SearchState shortcut, Activity activity) {
        if (shortcut.position != null) {
            // Positions are stored as "secondary;primary" (see onActivityResult), so part 1 is
            // passed before part 0; "200;100" gives the values 100 then 200.
            String[] spl = shortcut.position.split(";");
            return new SearchPointPosition(shortcut.label, Integer.parseInt(spl[1]), Integer.parseInt(spl[0]));
        } else {
            // Any shortcut without a position ends up here, so busStop is expected to be set;
            // onItemSelected opens the menu for shortcuts with neither.
            Integer id = CityRelease.getInstance(activity).getNetwork().findStopId(0, shortcut.busStop);
            final String n = shortcut.busStop;
            if (id != null) {
                return new SearchPointBusStop(n, id);
            } else {
                c6_2.q(activity.getString(R.string.busStopDesntExist, n));
                return null;
            }
        }
    }

    /**
     * Returns up to 10 stops ordered by the values MapHelper.y put in distances, smallest first. index2
     * holds that value. The search uses 1000 first and 1500 only when the first search finds
     * nothing. value is text plus MapHelper.c for the stop's coordinates, or null when text is null.
     */
    public final ArrayList findNearbyStops(int lat, int lon, Integer text) {
        final ArrayList result = new ArrayList();
        final StopCoordinates resources = CityRelease.getInstance(requireActivity()).getResources();
        // Filled by MapHelper.y in step with the indexes it returns, so the two lists stay paired
        // by position.
        IntList distances = new IntList(100);
        IntList indexes = MapHelper.y(lat, lon, 1000, resources, distances);
        if (indexes.size == 0) indexes = MapHelper.y(lat, lon, 1500, resources, distances);
        if (indexes.size != 0) {
            // bubble sort by distance, keeping the stop indexes in step
            int count = distances.size;
            boolean swapped = true;
            // Repeats passes until one makes no swap. For distances [30,10,20] with stops [a,b,c],
            // the passes give [10,20,30] with [b,c,a].
            while (swapped) {
                swapped = false;
                for (int j = 1; j < count; j++) {
                    int[] distanceData = distances.data;
                    int current = distanceData[j];
                    int previousIndex = j - 1;
                    int previous = distanceData[previousIndex];
                    if (current < previous) {
                        distanceData[previousIndex] = current;
                        distanceData[j] = previous;
                        int[] indexData = indexes.data;
                        int tmp = indexData[previousIndex];
                        indexData[previousIndex] = indexData[j];
                        indexData[j] = tmp;
                        swapped = true;
                    }
                }
            }
            final List allStops = CityRelease.getInstance(requireActivity()).getNetwork().getStops();
            // Keeps at most the 10 nearest stops.
            for (int i = 0, len = Math.min(indexes.size, 10); i < len; i++) {
                final int stopIndex = indexes.data[i];
                // resources.g maps the geographic entry to the value compared with each stop's
                // index.
                final int idx = ((int[]) resources.g)[stopIndex];
                // Linear scan of every stop for each result, stopping at the first match; an entry
                // with no match is skipped, so fewer than ten results may come back.
                for (Object stop : allStops) {
                    LabeledText labeled = (LabeledText) stop;
                    if (labeled.index == idx) {
                        Integer dist =
                                text != null ? text + (int) MapHelper.c(lat, lon, ((int[]) resources.a)[stopIndex], ((int[]) resources.b)[stopIndex]) : null;
                        int d = distances.data[i];
                        final IndexedValue ld = new IndexedValue();
                        ld.text = labeled.text;
                        ld.index = labeled.index;
                        ld.kind = labeled.kind;
                        ld.index2 = d;
                        ld.value = dist;
                        result.add(ld);
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Writes the point under PARAM_SEARCH_POINT, the same key onActivityResult reads from the
     * pickers this screen launches, then ends the activity with RESULT_OK.
     */
    public void finishWithResult(SearchPoint point) {
        final Intent intent = new Intent();
        String data = SearchPoint.serialize(point);
        intent.putExtra("PARAM_SEARCH_POINT", data);
        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
    }

    public final void showShortcutMenu(final SearchState shortcut) {
        final String[] dialog = getResources().getStringArray(R.array.editShortcutContextMenu);
        final boolean showBusStops = requireActivity().getIntent().getBooleanExtra(PARAM_SHOW_BUS_STOPS, true);
        final boolean showAddressList = requireActivity().getIntent().getBooleanExtra(PARAM_SHOW_ADDRESSES, false);

        // Maps each menu entry's original array index to its label, so entries can be removed
        // while the remaining entries keep their original indices as the choice values.
        final LinkedHashMap<Integer, String> position = new LinkedHashMap();

        for (int i = 0; i < dialog.length; ++i) {
            position.put(i, dialog[i]);
        }

        // A null shortcut loses entries 0 and 5, and an empty one loses entry 0; entry 2 goes when
        // addresses are hidden.
        if (shortcut == null) {
            position.remove(0);
            position.remove(5);
        } else if (shortcut.position == null && shortcut.busStop == null) {
            position.remove(0);
        }

        if (!showAddressList) {
            position.remove(2);
        }

        final int index = shortcutList.items.indexOf(shortcut);

        // The first shortcut loses entry 3 and the last loses entry 4. A single shortcut loses
        // both.
        if (index == 0) {
            position.remove(3);
        }
        if (index == shortcutList.items.size() - 1) {
            position.remove(4);
        }

        final Activity activity = requireActivity();
        // The callback gets the fragment, the shortcut and both flags before the dialog opens.
        ShortcutMenuCallback listener = new ShortcutMenuCallback();
        listener.B = this;
        listener.A = shortcut;
        listener.y = showBusStops;
        listener.z = showAddressList;
        // Labels and their original indices are passed as two arrays in the same order.
        UiUtils.showChoiceDialog(
                activity,
                new ArrayList<>(position.values()).toArray(new CharSequence[position.size()]),
                new ArrayList<>(position.keySet()).toArray(), listener);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String pointS = null;
        if (resultCode == Activity.RESULT_OK) {
            try {
                // Request 1 returns the picked point straight to the caller, but only when it is a
                // position or a bus stop.
                if (requestCode == 1) {
                    pointS = data.getStringExtra("PARAM_SEARCH_POINT");
                    final SearchPoint place = SearchPoint.parse(pointS);
                    // An unparseable result returns before the adapter is notified.
                    if (place == null) return;
                    if ((place instanceof SearchPointPosition) || (place instanceof SearchPointBusStop)) finishWithResult(place);
                } else if (requestCode == 3 || requestCode == 2) {
                    pointS = data.getStringExtra("PARAM_SEARCH_POINT");
                    final SearchPoint place = SearchPoint.parse(pointS);
                    if (place == null) return;
                    // With no shortcut being edited, a new one named with the newShortcut string
                    // is appended to both shortcut lists to keep them in step.
                    if (this.pendingShortcut == null) {
                        final SearchState e = new SearchState(getString(R.string.newShortcut));
                        this.pendingShortcut = e;
                        this.shortcutList.items.add(e);
                        this.shortcuts.add(this.pendingShortcut);
                    }
                    if (place instanceof SearchPointPosition) {
                        // Stored as "secondary;primary", the order shortcutToSearchPoint splits it
                        // back in.
                        this.pendingShortcut.position = ((SearchPointPosition) place).secondary + ";" + ((SearchPointPosition) place).primary;
                        this.pendingShortcut.busStop = null;
                        // Only request 2 takes the position's name as the label; request 3 keeps
                        // the current label.
                        if (requestCode == 2) {
                            this.pendingShortcut.label = ((SearchPointPosition) place).positionName;
                        }
                    } else if (place instanceof SearchPointBusStop) {
                        this.pendingShortcut.busStop = ((SearchPointBusStop) place).busStopName;
                        // A bus stop shortcut is always relabeled with the stop name.
                        this.pendingShortcut.label = this.pendingShortcut.busStop;
                        this.pendingShortcut.position = null;
                    }
                    this.saveShortcuts();
                    // If the label is still the default new-shortcut text, the user is asked to
                    // name it, and LoaderDialogHolder receives the shortcut.
                    if (this.getString(R.string.newShortcut).equals(this.pendingShortcut.label)) {
                        UiUtils.showCreateGroupDialog(
                                this.requireActivity(),
                                R.string.setName,
                                this.pendingShortcut.label,
                                new LoaderDialogHolder(7, this, this.pendingShortcut));
                    }
                }
                // Runs for every RESULT_OK result that gets this far, whatever its request code.
                this.shortcutAdapter.notifyDataSetChanged();
            } catch (Throwable t) {
                // Any failure, including a missing data intent, is only logged.
                AppLog.getInstance().logThrowable(t);
            }
        }
    }

    /**
     * Deletes a bus stop or an address from history and from the shown lists; the IOException
     * comes from the storage calls and is left to the caller.
     */
    public static void removeSelectedItem(SearchBusStopFragment fragment, ListItemWrapper addressToRemove) throws IOException {
        if (addressToRemove.value instanceof LabeledText) {
            //remove bus stop
            CityRelease instance = CityRelease.getInstance(fragment.requireActivity());
            String busStopToRemove = ((LabeledText) addressToRemove.value).text;
            //remove from last used bus stops
            final List<String> lastUsed = instance.getLastUsedBusStops();
            // The preference is rewritten only when the stop was in the last-used list, as a
            // semicolon-joined string.
            if (lastUsed.contains(busStopToRemove)) {
                lastUsed.remove(busStopToRemove);
                instance.cityPrefs.putStringValue("CFG_LAST_USED_BUS_STOPS", AppUtils.joinWithSemicolon(lastUsed));
            }
            //remove from bus stop list
            if (fragment.busStopList.items.remove(addressToRemove)) {
                // The current filter is cleared and applied again so the shown entries are
                // recomputed without the removed item; when no filter was set, one call with null
                // does this.
                String filter = fragment.busStopList.lastFilter;
                if (filter != null) {
                    fragment.busStopList.applyFilter(null);
                }
                fragment.busStopList.applyFilter(filter);
            }
            fragment.shortcutAdapter.notifyDataSetChanged();
        } else if (addressToRemove.value instanceof BusStopItem) {
            //remove address
            CityRelease cr = CityRelease.getInstance(fragment.requireActivity());
            // Waits until the city data is ready before changing the loader's address list and
            // saving geocodes.
            cr.waitUntilReady();
            ((ArrayList) cr.loader.workDiffer).remove(addressToRemove.value);
            CityRelease instance = CityRelease.getInstance(fragment.requireActivity());
            instance.waitUntilReady();
            instance.loader.saveGeocodes();
            //remove from address list
            if (fragment.addressList.items.remove(addressToRemove)) {
                String filter = fragment.addressList.lastFilter;
                if (filter != null) {
                    fragment.addressList.applyFilter(null);
                }
                fragment.addressList.applyFilter(filter);
            }
            fragment.shortcutAdapter.notifyDataSetChanged();
        }
    }
}
