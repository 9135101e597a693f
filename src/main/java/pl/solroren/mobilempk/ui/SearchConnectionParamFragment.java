/*
 * Backs the connection-search parameter screen, keeping every option in the city's preferences
 * rather than in fields. buildCurrentParams reads them into a SearchConnectionParams, and
 * applySearchParams writes one back. Numeric options are stored under keys suffixed by the current
 * online/offline mode, so getModeKey's result depends on the global CFG_ONLINE_SEARCH_MODE flag at
 * the moment of each read or write. refreshStopLabels, updateIcons and fillSummary render the
 * stored state. validateAndSearch checks a parameter set, startSearchWithLocation fills in GPS
 * coordinates where an endpoint needs them, and openResults hands the serialized parameters to
 * SearchResultsActivity.
 */
package pl.solroren.mobilempk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.e_2;
import androidx.appcompat.widget.DialogButtonListener;
import androidx.lifecycle.OfflineSearchStart;

import app.ui.helpers.ActivityCallbackHandler;
import app.base.SearchFragmentHolder;
import app.dialog.DialogBuilder;
import groups.BusStopGroup;
import app.cache.CacheStore;
import app.glue.ScreenCallback;
import shortcut.SearchState;
import app.ui.CheckedItemsListener;
import app.ui.MultiCallbackHandler;
import app.ui.SearchConnectionListener;
import app.ui.SearchParamClickListener;
import app.ui.SearchTask;
import app.ui.ToggleButtonClickListener;
import app.ui.VisibilityAnimationListener;
import app.map.GpsRequestCallback;
import app.model.SearchConnectionParams;
import app.model.SearchMode;
import app.model.SearchPoint;
import app.model.SearchPointAddress;
import app.model.SearchPointBusStop;
import app.model.SearchPointSimple;
import app.common.CommonDialogs;
import prefs.AppPreferences;
import serial.Serializer;
import app.callbacks.MultiHolder;
import model.ClassDef;
import model.DataSource;
import app.util.AdManager;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.UiUtils;
import widgets.BikesWidgetUpdater;

import com.android.billingclient.api.x_2;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class SearchConnectionParamFragment extends SearchFragmentHolder {
    /**
     * short[] {
     * short weightChange;
     * short weightTime;
     * short weightWalk;
     * }
     */
    public static final short[][] SEARCH_PROFILE_PARAMS = new short[4][];
    /**
     * Keys already carry the _ONLINE/_OFFLINE suffix that getModeKey appends, so getStoredInt
     * looks up its fallback here by the full suffixed key.
     */
    public static final Hashtable<String, Integer> DEFAULT_PARAMS = new Hashtable<String, Integer>();

    static {
        // The row index is the profile number stored in CFG_SEARCH_PROFILE and shown by
        // updateIcons. Compared with row 0 (1200, 400, 10), row 1 raises the change weight tenfold
        // to 12000, row 2 raises the walk weight tenfold to 100, and row 3 raises the time weight
        // from 400 to 1200.
        SEARCH_PROFILE_PARAMS[0] = new short[]{20 * 60, 400, 10};
        SEARCH_PROFILE_PARAMS[1] = new short[]{200 * 60, 400, 10};
        SEARCH_PROFILE_PARAMS[2] = new short[]{20 * 60, 400, 100};
        SEARCH_PROFILE_PARAMS[3] = new short[]{20 * 60, 20 * 60, 10};

        // Online searches default to 2 changes and a 600 walk limit to or from the endpoints;
        // offline searches default to 1 change and 400.
        DEFAULT_PARAMS.put("CFG_MAX_CHANGES_VAR_ONLINE", 2);
        DEFAULT_PARAMS.put("CFG_MAX_CHANGES_VAR_OFFLINE", 1);
        DEFAULT_PARAMS.put("CFG_MAX_WALK_FROM_TO_VAR_ONLINE", 10 * 60);
        DEFAULT_PARAMS.put("CFG_MAX_WALK_FROM_TO_VAR_OFFLINE", 400);
        DEFAULT_PARAMS.put("CFG_MAX_WALK_ON_CHANGE_VAR_ONLINE", 400);
        DEFAULT_PARAMS.put("CFG_MAX_WALK_ON_CHANGE_VAR_OFFLINE", 400);
    }

    /**
     * Started by startSearchWithLocation, stopped in onStop, and fed permission results by
     * onRequestPermissionsResult.
     */
    public final GpsRequestCallback locationHelper = new GpsRequestCallback(this);
    /**
     * Stays null until onStart reads it once from the app preferences; later onStart calls keep
     * the first value.
     */
    public Boolean gpsEnabled;

    /**
     * Coordinates are stored as integer micro-degrees, truncated toward zero by the cast. For
     * example, latitude 50.0619474 becomes 50061947. Both endpoints get the same position when
     * both are simple points.
     */
    public static void applyLocation(Location location, SearchConnectionParams params) {
        if (params.searchFrom instanceof SearchPointSimple) {
            ((SearchPointSimple) params.searchFrom).primary = (int) (location.getLatitude() * 1_000_000);
            ((SearchPointSimple) params.searchFrom).secondary = (int) (location.getLongitude() * 1_000_000);
        }
        if (params.searchTo instanceof SearchPointSimple) {
            ((SearchPointSimple) params.searchTo).primary = (int) (location.getLatitude() * 1_000_000);
            ((SearchPointSimple) params.searchTo).secondary = (int) (location.getLongitude() * 1_000_000);
        }
    }

    /**
     * The values 0..3 are row indices into SEARCH_PROFILE_PARAMS. fillSummary and updateIcons
     * index the searchProfileNames array with those same numbers.
     */
    public static void showProfileDialog(SearchConnectionParamFragment that, View secondTextView) {
        UiUtils.showChoiceDialog(
                that.requireActivity(),
                that.getResources().getStringArray(pl.solroren.mobilempk.R.array.searchProfileNames),
                new Integer[]{0, 1, 2, 3},
                new SearchConnectionListener(that, secondTextView)
        );
    }

    /**
     * Fades the panel out while sliding it 300 px to the left over 250 ms. The shared-interpolator
     * AnimationSet makes both motions accelerate together.
     */
    public static void hideWithAnimation(SearchConnectionParamFragment that, View paramPanelContainer) {
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(250);

        Animation left2right = new TranslateAnimation(0, -300, 0, 0);
        left2right.setDuration(250);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alpha);
        set.addAnimation(left2right);
        set.setInterpolator(new AccelerateInterpolator());
        set.setAnimationListener(new VisibilityAnimationListener(0, paramPanelContainer));
        paramPanelContainer.startAnimation(set);
    }

    /**
     * A TreeMap orders the vehicle types by number, so sa (names) and ia (type numbers) line up
     * index by index for the dialog rows.
     */
    public static void showVehicleDialog(SearchConnectionParamFragment that, View secondTextView) {
        Map<Integer, String> vehicles = new TreeMap<Integer, String>();
        for (Integer vehicle : that.getAvailableVehicleTypes()) {
            vehicles.put(vehicle, that.vehicleTypeName(vehicle));
        }

        String[] sa = vehicles.values().toArray(new String[vehicles.size()]);
        Integer[] ia = vehicles.keySet().toArray(new Integer[vehicles.size()]);
        boolean[] dontUse = new boolean[vehicles.size()];

        // CFG_DONT_USE_VEHICLE is a semicolon-separated list of type numbers. For example, "2;4"
        // pre-checks tram and train when those types are available. Numbers of types absent from
        // the current timetables match no row and are ignored.
        String dontUseStr = CityRelease.getInstance(that.requireActivity()).cityPrefs
                .getStringValueOrDefault("CFG_DONT_USE_VEHICLE", "");
        for (String idxStr : dontUseStr.split(";")) {
            // Splitting an empty string gives one empty element, which this check skips.
            if (idxStr.trim().length() != 0) {
                Integer idx = Integer.valueOf(idxStr);
                for (int i = 0; i < ia.length; i++) {
                    if (ia[i].equals(idx)) {
                        dontUse[i] = true;
                        break;
                    }
                }
            }
        }

        DialogBuilder builder = new DialogBuilder(that.requireActivity());
        CheckedItemsListener listener = new CheckedItemsListener(dontUse);
        // Configure the dialog as a multi-choice list
        e_2 alertParams = (e_2) builder.params;
        alertParams.r = sa;
        alertParams.z = listener;
        alertParams.v = dontUse;
        alertParams.w = true;
        // The same dontUse array goes to the checked-items listener and to the OK listener,
        // together with ia so each row can be mapped back to its vehicle type.
        builder.setPositiveButton(android.R.string.ok, new DialogButtonListener(that, dontUse, ia, secondTextView, 3));
        builder.create().show();
    }

    /**
     * Starts from the current parameters so the chosen stops survive, then overwrites every search
     * option with the online defaults and profile 0. With these defaults, applySearchParams stores
     * 2 changes, a 600 walk limit to or from the endpoints and 400 on change.
     */
    public static void resetSearchParams(SearchConnectionParamFragment that) {
        SearchConnectionParams p = that.buildCurrentParams();
        p.maxChanges = DEFAULT_PARAMS.get("CFG_MAX_CHANGES_VAR_ONLINE");
        p.ignoreLines = null;
        p.useLines = null;
        // An all-false array of length 10 is written by applySearchParams as an empty string, not
        // null, so no vehicle stays excluded.
        p.dontUseVehicle = new boolean[10];
        p.maxWalkFromTo = DEFAULT_PARAMS.get("CFG_MAX_WALK_FROM_TO_VAR_ONLINE").shortValue();
        p.maxWalkOnChange = DEFAULT_PARAMS.get("CFG_MAX_WALK_ON_CHANGE_VAR_ONLINE").shortValue();
        p.findStartTime = true;
        p.onlineSearchMode = true;

        p.weightChange = SEARCH_PROFILE_PARAMS[0][0];
        p.weightTime = SEARCH_PROFILE_PARAMS[0][1];
        p.weightWalk = SEARCH_PROFILE_PARAMS[0][2];

        p.minChangeTime = 1;
        p.findStartTime = true;
        MultiHolder def = MultiHolder.getInstance();
        def.first = null;
        def.second = null;

        // applySearchParams does not persist findStartTime, so the departure-time flag is written
        // to global prefs here directly.
        CityRelease.getInstance(that.getContext()).globalPrefs.putBooleanValue(Boolean.TRUE, "CFG_FIND_START_TIME");

        // applySearchParams writes the online flag before the numeric settings, so these defaults
        // land under the _ONLINE keys.
        that.applySearchParams(p);
    }

    /**
     * Mirror of hideWithAnimation: the panel slides in from 300 px to the left while fading in,
     * decelerating, after a 150 ms delay.
     */
    public static void showWithAnimation(SearchConnectionParamFragment that, View paramPanelContainer) {
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(250);

        Animation left2right = new TranslateAnimation(-300, 0, 0, 0);
        left2right.setDuration(250);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alpha);
        set.addAnimation(left2right);
        set.setInterpolator(new DecelerateInterpolator());
        set.setStartOffset(150L);
        set.setAnimationListener(new VisibilityAnimationListener(1, paramPanelContainer));
        paramPanelContainer.startAnimation(set);
    }

    /**
     * Labels and values stay parallel: the first two entries carry the values 0 and 1, followed by
     * saved shortcuts as their own values.
     */
    public static void showBusStopChooser(SearchConnectionParamFragment that, int requestCode) {
        List<CharSequence> labels = new ArrayList<CharSequence>(10);
        List<Object> values = new ArrayList<>(10);
        labels.add(that.getResources().getString(pl.solroren.mobilempk.R.string.myLocation));
        labels.add(that.getResources().getString(pl.solroren.mobilempk.R.string.selectOnMap));
        values.add(0);
        values.add(1);

        List<SearchState> stops = SearchBusStopFragment.loadShortcuts(CityRelease.getInstance(that.requireActivity()).cityPrefs);
        if (stops != null)
            for (SearchState s : stops) {
                // Shortcuts with neither a bus stop nor a position cannot serve as a search point,
                // so they are left out of the list.
                if (s.busStop != null || s.position != null) {
                    labels.add(s.label);
                    values.add(s);
                }
            }

        UiUtils.showChoiceDialog(that.requireActivity(), (CharSequence[]) labels.toArray(new String[labels.size()]),
                values.toArray(new Object[values.size()]), new x_2(requestCode, that, 19));
    }

    /**
     * The inflated view's tag records the selected mode: true means use-only lines and false means
     * ignore lines. A non-empty use-only list wins over the ignore list when the dialog opens, so
     * only one of the two texts is shown for editing.
     */
    public static void showUseOrIgnoreLinesDialog(final SearchConnectionParamFragment that, final View secondTextView) {
        DialogBuilder builder = new DialogBuilder(that.requireActivity());
        e_2 alertParams = (e_2) builder.params;
        alertParams.n = true;
        LayoutInflater inflater = that.requireActivity().getLayoutInflater();
        View view = inflater.inflate(pl.solroren.mobilempk.R.layout.use_or_ignore_lines_dialog, null);

        final TextView useLines = view.findViewById(pl.solroren.mobilempk.R.id.useLines);
        final TextView ignoreLines = view.findViewById(pl.solroren.mobilempk.R.id.ignoreLines);
        final TextView lines = (EditText) view.findViewById(pl.solroren.mobilempk.R.id.lines);

        String use = CityRelease.getInstance(that.requireActivity()).cityPrefs.getStringValueOrDefault("CFG_USE_ONLY_LINES", "");
        String ignore = CityRelease.getInstance(that.requireActivity()).cityPrefs.getStringValueOrDefault("CFG_IGNORE_LINES", "");

        if (use.trim().length() > 0) {
            view.setTag(true);
            useLines.setBackgroundResource(pl.solroren.mobilempk.R.drawable.image_button_checked_background);
            ignoreLines.setBackgroundResource(pl.solroren.mobilempk.R.drawable.image_button_background);
            lines.setText(use);
        } else {
            view.setTag(false);
            useLines.setBackgroundResource(pl.solroren.mobilempk.R.drawable.image_button_background);
            ignoreLines.setBackgroundResource(pl.solroren.mobilempk.R.drawable.image_button_checked_background);
            lines.setText(ignore);
        }
        useLines.setOnClickListener(new ToggleButtonClickListener(view, useLines, ignoreLines, 0));
        ignoreLines.setOnClickListener(new ToggleButtonClickListener(view, ignoreLines, useLines, 1));

        alertParams.u = view;
        // The OK listener gets the dialog view, whose tag carries the chosen mode, and the lines
        // field holding the typed list.
        builder.setPositiveButton(android.R.string.ok, new DialogButtonListener(that, view, lines, secondTextView, 4));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Cycles the stored maximum of changes for the current mode. Without a change stop the cycle
     * is 0→1→2→0. With CFG_USE_CHANGE_BUS_STOP set, val is 1, so an overflow wraps to 1 and the
     * cycle becomes 1→2→1, never storing 0.
     */
    public static void updateMaxChanges(SearchConnectionParamFragment that) {
        int val = CityRelease.getInstance(that.requireActivity()).cityPrefs.getBooleanValue("CFG_USE_CHANGE_BUS_STOP", false) ? 1 : 0;
        int newVal = getStoredInt(that.requireActivity(), "CFG_MAX_CHANGES_VAR") + 1;
        if (newVal > 2) newVal = val;
        if (val != 0 && newVal == 0)
            newVal = 1;

        that.saveIntSetting(newVal, "CFG_MAX_CHANGES_VAR");
    }

    /**
     * Max-changes is stored per mode, so after the flip the value read belongs to the new mode.
     * getStoredInt is called after the flag is written for that reason. With a change stop in use,
     * a zero in the new mode is raised to 1.
     */
    public static void toggleOnlineMode(SearchConnectionParamFragment that) {
        boolean searchOnline = !CityRelease.getInstance(that.requireActivity()).globalPrefs.getBooleanValue("CFG_ONLINE_SEARCH_MODE", true);
        CityRelease.getInstance(that.requireActivity()).globalPrefs.putBooleanValue(searchOnline, "CFG_ONLINE_SEARCH_MODE");
        boolean changesNotAllowed = CityRelease.getInstance(that.requireActivity()).cityPrefs.getBooleanValue("CFG_USE_CHANGE_BUS_STOP", false)
                && getStoredInt(that.requireActivity(), "CFG_MAX_CHANGES_VAR") == 0;

        if (changesNotAllowed) {
            that.saveIntSetting(1, "CFG_MAX_CHANGES_VAR");
        }
    }

    /**
     * Reads only the stored options. Stops, maxChanges, line filters and excluded vehicles are
     * filled by buildCurrentParams, which also overwrites the false onlineSearchMode set here.
     * Unset options fall back to a 1-minute minimum change time, a 60-minute maximum wait and 60
     * for walking speed.
     */
    public static SearchConnectionParams loadSearchParams(Activity a) {
        SearchConnectionParams p = new SearchConnectionParams();
        p.maxWalkFromTo = (short) getStoredInt(a, "CFG_MAX_WALK_FROM_TO_VAR");
        p.maxWalkOnChange = (short) getStoredInt(a, "CFG_MAX_WALK_ON_CHANGE_VAR");
        p.onlineSearchMode = false;
        p.findStartTime = CityRelease.getInstance(a).globalPrefs.getBooleanValue("CFG_FIND_START_TIME", true);

        int profile = CityRelease.getInstance(a).globalPrefs.getIntValueOrDefault(0, "CFG_SEARCH_PROFILE").intValue();
        // Clamps a stored profile into 0..3 so the array lookup cannot go out of range. For
        // example, 7 becomes 3 and -1 becomes 0.
        profile = Math.max(Math.min(profile, 3), 0);
        p.weightChange = SEARCH_PROFILE_PARAMS[profile][0];
        p.weightTime = SEARCH_PROFILE_PARAMS[profile][1];
        p.weightWalk = SEARCH_PROFILE_PARAMS[profile][2];
        p.time = MultiHolder.getInstance().currentMinuteOfWeek();
        p.minChangeTime = CityRelease.getInstance(a).globalPrefs.getIntValueOrDefault(1, "CFG_MIN_CHANGE_TIME").shortValue();
        p.maxWaitTime = CityRelease.getInstance(a).globalPrefs.getIntValueOrDefault(60, "CFG_MAX_CHANGE_TIME").shortValue();
        p.walkSpeed = CityRelease.getInstance(a).globalPrefs.getIntValueOrDefault(60, "CFG_WALK_METERS_FOR_ONE_MINUTE").shortValue();
        return p;
    }

    /**
     * Requires all three weights to match one row exactly. Any other combination reports 0, so
     * custom weights display as, and would be saved as, profile 0.
     */
    public static int findProfileIndex(SearchConnectionParams p) {
        for (int i = 0; i < SearchConnectionParamFragment.SEARCH_PROFILE_PARAMS.length; i++) {
            if (p.weightChange == SearchConnectionParamFragment.SEARCH_PROFILE_PARAMS[i][0]
                    && p.weightTime == SearchConnectionParamFragment.SEARCH_PROFILE_PARAMS[i][1]
                    && p.weightWalk == SearchConnectionParamFragment.SEARCH_PROFILE_PARAMS[i][2]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Reads the mode-suffixed key from city prefs with the matching default. For example, in
     * offline mode "CFG_MAX_CHANGES_VAR" reads "CFG_MAX_CHANGES_VAR_OFFLINE" with default 1.
     */
    public static int getStoredInt(Context c, String id) {
        String key = getModeKey(c, id);
        int maxChanges = CityRelease.getInstance(c).cityPrefs.getIntValueOrDefault(DEFAULT_PARAMS.get(key), key);
        return maxChanges;
    }

    /**
     * The mode comes from global prefs (default online), while the values it selects live in the
     * per-city prefs.
     */
    public static String getModeKey(Context c, String id) {
        boolean online = CityRelease.getInstance(c).globalPrefs.getBooleanValue("CFG_ONLINE_SEARCH_MODE", true);
        if (online)
            return id + "_ONLINE";
        else
            return id + "_OFFLINE";
    }

    /**
     * A null or empty set stores null. Otherwise it stores the entries comma-joined in the set's
     * iteration order, e.g. {"4", "52"} becomes "4,52", the format loadLineSet splits back.
     */
    public final void saveStringSet(String key, HashSet<String> lines) {
        if (lines == null || lines.size() == 0) {
            CityRelease.getInstance(requireActivity()).cityPrefs.putStringValue(key, null);
            return;
        }

        StringBuilder line = new StringBuilder();
        for (String l : lines) {
            if (line.length() > 0) {
                line.append(",");
            }
            line.append(l);
        }
        CityRelease.getInstance(requireActivity()).cityPrefs.putStringValue(key, line.toString());
    }

    /**
     * Stores a simple point at 0,0 named "my location". The real coordinates are filled in only at
     * search time by applyLocation.
     */
    public final void saveMyLocationAsStop(boolean from) {
        SearchPoint stop = new SearchPointSimple(getString(pl.solroren.mobilempk.R.string.myLocation), 0, 0);
        if (from) {
            CityRelease.getInstance(requireActivity()).cityPrefs.putStringValue("CFG_LAST_BUS_STOP_FROM", SearchPoint.encode(stop));
        } else {
            CityRelease.getInstance(requireActivity()).cityPrefs.putStringValue("CFG_LAST_BUS_STOP_TO", SearchPoint.encode(stop));
        }
        refreshStopLabels();
    }

    /**
     * The online flag must be written before the saveIntSetting calls, because they pick the
     * _ONLINE or _OFFLINE key from the stored flag. Writing it later would put p's values under
     * the previous mode's keys. findStartTime, maxWaitTime, walkSpeed, allowWalk and the change
     * stop are not persisted here.
     */
    public final void applySearchParams(SearchConnectionParams p) {
        CityRelease.getInstance(requireActivity()).cityPrefs.putStringValue("CFG_LAST_BUS_STOP_FROM", SearchPoint.encode(p.searchFrom));
        CityRelease.getInstance(requireActivity()).cityPrefs.putStringValue("CFG_LAST_BUS_STOP_TO", SearchPoint.encode(p.searchTo));
        CityRelease.getInstance(requireActivity()).globalPrefs.putIntegerValue("CFG_SEARCH_PROFILE", findProfileIndex(p));
        CityRelease.getInstance(requireActivity()).globalPrefs.putBooleanValue(p.onlineSearchMode, "CFG_ONLINE_SEARCH_MODE");

        saveIntSetting(p.maxChanges, "CFG_MAX_CHANGES_VAR");
        saveIntSetting(p.maxWalkFromTo, "CFG_MAX_WALK_FROM_TO_VAR");
        saveIntSetting(p.maxWalkOnChange, "CFG_MAX_WALK_ON_CHANGE_VAR");

        saveStringSet("CFG_IGNORE_LINES", p.ignoreLines);
        saveStringSet("CFG_USE_ONLY_LINES", p.useLines);

        // Encodes the excluded vehicle types as semicolon-joined indices, e.g. [false, false,
        // true, false, true] becomes "2;4", the format buildCurrentParams and showVehicleDialog
        // parse. A null or empty array stores null.
        if (p.dontUseVehicle != null && p.dontUseVehicle.length != 0) {
            StringBuilder dontUse = new StringBuilder();
            for (int i = 0; i < p.dontUseVehicle.length; i++) {
                if (p.dontUseVehicle[i]) {
                    if (dontUse.length() > 0) {
                        dontUse.append(";");
                    }
                    dontUse.append(i);
                }
            }
            CityRelease.getInstance(requireActivity()).cityPrefs.putStringValue("CFG_DONT_USE_VEHICLE", dontUse.toString());
        } else
            CityRelease.getInstance(requireActivity()).cityPrefs.putStringValue("CFG_DONT_USE_VEHICLE", null);

        CityRelease.getInstance(requireActivity()).globalPrefs.putIntegerValue("CFG_MIN_CHANGE_TIME", (int) p.minChangeTime);

        // Wait briefly for the fragment view before refreshing the labels
        for (int i = 0; i < 5; i++) {
            // Tries up to five times, sleeping 200 ms on the calling thread between tries, about 1
            // s in total. If no view appears, the labels are left as they are.
            View v = rootView == null ? getView() : rootView;
            if (v != null) {
                refreshStopLabels();
                break;
            } else
                try {
                    Thread.sleep(200);
                } catch (InterruptedException i1) {
                }
        }
    }

    /**
     * Extras from the launching intent seed the stored stops and options before the screen is
     * drawn. They are removed after reading, so a later onCreateView on the same intent does not
     * apply them again.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(pl.solroren.mobilempk.R.layout.search_connection_param_fragment, container, false);

            AdManager.showAdInView(rootView, pl.solroren.mobilempk.R.id.adBig,
                    AdManager.getAdTypeFor(rootView.getContext(), getClass()));

            String fromStop_ = requireActivity().getIntent().getStringExtra("PARAM_BUS_STOP_FROM_NAME");
            String toStop_ = requireActivity().getIntent().getStringExtra("PARAM_BUS_STOP_TO_NAME");
            byte[] params = requireActivity().getIntent().getByteArrayExtra("PARAM_SEARCH_PARAMS");
            requireActivity().getIntent().removeExtra("PARAM_BUS_STOP_FROM_NAME");
            requireActivity().getIntent().removeExtra("PARAM_BUS_STOP_TO_NAME");
            requireActivity().getIntent().removeExtra("PARAM_SEARCH_PARAMS");

            if (fromStop_ != null) {
                CityRelease.getInstance(requireActivity()).cityPrefs.putStringValue("CFG_LAST_BUS_STOP_FROM", fromStop_);
            }
            if (toStop_ != null) {
                CityRelease.getInstance(requireActivity()).cityPrefs.putStringValue("CFG_LAST_BUS_STOP_TO", toStop_);
            }

            // Runs after the stop names were stored, so the stops inside serialized parameters
            // replace both of them.
            if (params != null) {
                applySearchParams((SearchConnectionParams) Serializer.deserialize(params));
            }

            refreshStopLabels();
            // Listeners are bound after the view is inflated, because findView resolves ids
            // against it.
            bindClickListeners();
        } catch (Throwable t) {
            // Any failure during setup is reported in an error dialog. The root view is still
            // returned.
            AppLog.getInstance()
                    .showErrorDialog(t, requireActivity(), false);
        }
        return rootView;
    }

    /**
     * Field 1 is the start, 2 the destination and 3 the change stop, matching the request codes
     * handled in onActivityResult. A null stop saves nothing and skips the refresh. Any other
     * field value saves nothing but still refreshes.
     */
    public final void saveChosenStop(SearchPoint stop, int field) {
        if (stop == null)
            return;
        switch (field) {
            case 1:
                CityRelease.getInstance(requireActivity()).cityPrefs.putStringValue("CFG_LAST_BUS_STOP_FROM", SearchPoint.encode(stop));
                break;
            case 2:
                CityRelease.getInstance(requireActivity()).cityPrefs.putStringValue("CFG_LAST_BUS_STOP_TO", SearchPoint.encode(stop));
                break;
            case 3:
                CityRelease.getInstance(requireActivity()).cityPrefs.putStringValue("CFG_LAST_BUS_STOP_CHANGE", SearchPoint.encode(stop));
                break;
        }

        refreshStopLabels();
    }

    /**
     * Writes to city prefs under the key for whichever mode is currently stored in global prefs.
     */
    public final void saveIntSetting(int value, String id) {
        CityRelease.getInstance(requireActivity()).cityPrefs.putIntegerValue(getModeKey(requireActivity(), id), value);
    }

    /**
     * Request code 2 makes onActivityResult save the picked point as the destination.
     */
    public final void openBusStopPicker() {
        Intent intent = new Intent(requireActivity(), SearchBusStopActivity.class);
        intent.putExtra("PARAM_SHOW_BUS_STOPS", true);
        intent.putExtra("PARAM_SHOW_GROUPS", true);
        intent.putExtra("PARAM_SHOW_ADDRESSES", true);
        intent.putExtra("PARAM_SHOW_MY_LOCATION_AND_MAP", true);
        startActivityForResult(intent, 2);
    }

    /**
     * Only simple points need a device location. When neither endpoint is one, the results open at
     * once. Without location permission the method returns and nothing is searched. A known last
     * fix is applied and the helper stopped immediately. Otherwise SearchTask carries the search
     * on with the same parameters.
     */
    public final void startSearchWithLocation(SearchConnectionParams p, boolean returnConnections) {
        if (!(p.searchFrom instanceof SearchPointSimple)
                && !(p.searchTo instanceof SearchPointSimple)) {
            openResults(p, returnConnections);
            return;
        }

        Activity activity = requireActivity();
        GpsRequestCallback h = this.locationHelper;
        h.start(activity, true);

        boolean permissionsOk = h.ensureLocationPermission(requireActivity(), false, false, false);

        if (!permissionsOk) {
            return;
        }
        Location lastLocation = h.lastLocation;
        if (lastLocation != null) {
            applyLocation(lastLocation, p);
            openResults(p, returnConnections);

            h.stop(requireActivity());
            return;
        }
        new SearchTask(this, requireActivity(), p, returnConnections).execute();
    }

    /**
     * Rebuilds the parameters from prefs on each call, so the summary always reflects what is
     * stored, not an in-memory copy.
     */
    public final void fillSummary(View v) {
        if (v == null)
            return;

        SearchConnectionParams p = buildCurrentParams();
        ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.maxChanges)).setText(Integer.toString(p.maxChanges));
        ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.walkFromTo)).setText(p.maxWalkFromTo + " m");
        TextView searchProfile = ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.searchProfile));

        int profile = findProfileIndex(p);
        searchProfile.setText(getResources().getStringArray(pl.solroren.mobilempk.R.array.searchProfileNames)[profile]);

        // A walk-on-change limit of -1 is displayed as the bus-stop label instead of a distance.
        if (p.maxWalkOnChange == -1)
            ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.walkOnChange)).setText(pl.solroren.mobilempk.R.string.busStop);
        else
            ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.walkOnChange)).setText(p.maxWalkOnChange + " m");
        ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.minChangeTime)).setText((p.minChangeTime) + " min");

        if (p.findStartTime) {
            ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.labelTime)).setText(pl.solroren.mobilempk.R.string.departureTime);
        } else {
            ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.labelTime)).setText(pl.solroren.mobilempk.R.string.timeOfArrival);
        }

        // An unset MultiHolder time is shown as "now". Otherwise hours and minutes are folded into
        // minutes of day, e.g. 14:05 becomes 14*60+5 = 845, before formatting.
        if (MultiHolder.getInstance().isUnset()) {
            ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.time)).setText(pl.solroren.mobilempk.R.string.now);
        } else {
            TextView timeView = (TextView) v.findViewById(pl.solroren.mobilempk.R.id.time);
            MultiHolder holder = MultiHolder.getInstance();
            int hourMinutes = holder.getHourNow() * 60;
            timeView.setText(MultiHolder.formatTime(holder.getMinuteNow() + hourMinutes));
        }

        if (p.onlineSearchMode) {
            ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.onlineSearch)).setText("online");
        } else {
            ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.onlineSearch)).setText("offline");
        }

        StringBuilder dontUse = new StringBuilder();
        // buildCurrentParams always supplies a length-10 array here, so no null check is needed.
        for (int i = 0; i < p.dontUseVehicle.length; i++) {
            if (p.dontUseVehicle[i]) {
                if (dontUse.length() > 0) {
                    dontUse.append(", ");
                }
                dontUse.append(vehicleTypeName(i));
            }
        }
        ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.ignoreVehicles)).setText(dontUse.toString());

        String use = CityRelease.getInstance(requireActivity()).cityPrefs.getStringValueOrDefault("CFG_USE_ONLY_LINES", "").trim();
        String ignore = CityRelease.getInstance(requireActivity()).cityPrefs.getStringValueOrDefault("CFG_IGNORE_LINES", "").trim();
        // A non-empty use-only list takes precedence, mirroring the choice made when the lines
        // dialog opens.
        if (use.length() > 0) {
            ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.labelUseOrIgnoreLines)).setText(pl.solroren.mobilempk.R.string.useOnlyLines);
            ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.useOrIgnoreLines)).setText(use);
        } else {
            ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.labelUseOrIgnoreLines)).setText(pl.solroren.mobilempk.R.string.ignoreLines);
            ((TextView) v.findViewById(pl.solroren.mobilempk.R.id.useOrIgnoreLines)).setText(ignore);
        }

        ((SwitchMaterial) v.findViewById(pl.solroren.mobilempk.R.id.settingsOnlyLowVehicles)).setChecked(
                CityRelease.getInstance(requireActivity()).globalPrefs.getBooleanValue("CFG_ONLY_LOW_VEHICLES", false));
        ((SwitchMaterial) v.findViewById(pl.solroren.mobilempk.R.id.settingsShowVariantLines)).setChecked(
                CityRelease.getInstance(requireActivity()).globalPrefs.getBooleanValue("CFG_SHOW_LINE_VARIANTS", true));

        String key = CityRelease.getInstance(requireActivity()).globalPrefs.getStringValueOrDefault(
                "CFG_HIDE_NOT_OPTIMAL_RIDES_FLAG",
                "showSimilarToOptimalRides"
        );

        // valueOf throws IllegalArgumentException if the stored string matches no SearchMode
        // constant. The switch is checked only for showNotOptimalRides.
        SearchMode searchMode = SearchMode.valueOf(key);
        ((SwitchMaterial) v.findViewById(pl.solroren.mobilempk.R.id.settingsShowNotOptimal)).setChecked(
                searchMode == SearchMode.showNotOptimalRides
        );
    }

    /**
     * Hex and decimal text agree for the 0..2 range produced by updateMaxChanges.
     */
    public final void updateIcons(SearchConnectionParams p) {
        ((TextView) findView(pl.solroren.mobilempk.R.id.changes)).setText(Integer.toHexString(p.maxChanges));

        if (p.onlineSearchMode) {
            ((ImageView) findView(pl.solroren.mobilempk.R.id.online)).setImageResource(pl.solroren.mobilempk.R.drawable.outline_wifi);
        } else {
            ((ImageView) findView(pl.solroren.mobilempk.R.id.online)).setImageResource(pl.solroren.mobilempk.R.drawable.outline_no_wifi);
        }

        // The clock icon turns red whenever the search departs from "leave now": either an
        // arrival-time search or a chosen time.
        if (!p.findStartTime || !MultiHolder.getInstance().isUnset()) {
            ((ImageView) findView(pl.solroren.mobilempk.R.id.time)).setColorFilter(getResources().getColor(pl.solroren.mobilempk.R.color.main_red));
        } else {
            ((ImageView) findView(pl.solroren.mobilempk.R.id.time)).setColorFilter(getResources().getColor(pl.solroren.mobilempk.R.color.tab_search));
        }

        ImageView img = ((ImageView) findView(pl.solroren.mobilempk.R.id.profile));
        int profile = findProfileIndex(p);
        // findProfileIndex only returns 0..3, so exactly one case sets the icon and the
        // content-description lookup stays in range.
        switch (profile) {
            case 0:
                img.setImageResource(pl.solroren.mobilempk.R.drawable.ic_walk_black_24dp);
                break;
            case 1:
                img.setImageResource(pl.solroren.mobilempk.R.drawable.ic_airline_seat_recline_normal_black_24dp);
                break;
            case 2:
                img.setImageResource(pl.solroren.mobilempk.R.drawable.ic_airline_seat_recline_extra_black_24dp);
                break;
            case 3:
                img.setImageResource(pl.solroren.mobilempk.R.drawable.ic_directions_run_black_24dp);
                break;
        }
        img.setContentDescription(getResources().getStringArray(pl.solroren.mobilempk.R.array.searchProfileNames)[profile]);
    }

    /**
     * Re-reads every stored point through buildCurrentParams, so a stored stop that loadStop
     * rejects shows the placeholder text.
     */
    public final void refreshStopLabels() {
        SearchConnectionParams p = buildCurrentParams();
        if (p.searchFrom == null) {
            ((TextView) findView(pl.solroren.mobilempk.R.id.busStopFrom)).setText(pl.solroren.mobilempk.R.string.startBusStop);
        } else {
            ((TextView) findView(pl.solroren.mobilempk.R.id.busStopFrom)).setText(p.searchFrom.getName());
        }
        if (p.searchTo == null) {
            ((TextView) findView(pl.solroren.mobilempk.R.id.busStopTo)).setText(pl.solroren.mobilempk.R.string.endBusStop);
        } else {
            ((TextView) findView(pl.solroren.mobilempk.R.id.busStopTo)).setText(p.searchTo.getName());
        }
        if (p.stop == null) {
            ((TextView) findView(pl.solroren.mobilempk.R.id.busStopChange)).setText(pl.solroren.mobilempk.R.string.changeBusStop);
        } else {
            ((TextView) findView(pl.solroren.mobilempk.R.id.busStopChange)).setText(p.stop.busStopName);
        }

        // allowWalk mirrors CFG_USE_CHANGE_BUS_STOP. When set, the change-stop field replaces the
        // swap button and the toggle shows a remove icon; when clear, the reverse, with an add
        // icon.
        if (p.allowWalk) {
            findView(pl.solroren.mobilempk.R.id.switchBusStops).setVisibility(View.GONE);
            findView(pl.solroren.mobilempk.R.id.busStopChange).setVisibility(View.VISIBLE);
            ((ImageButton) findView(pl.solroren.mobilempk.R.id.showHideChangeBusStop)).setImageResource(pl.solroren.mobilempk.R.drawable.ic_remove_black_24dp);
        } else {
            findView(pl.solroren.mobilempk.R.id.switchBusStops).setVisibility(View.VISIBLE);
            findView(pl.solroren.mobilempk.R.id.busStopChange).setVisibility(View.GONE);
            ((ImageButton) findView(pl.solroren.mobilempk.R.id.showHideChangeBusStop)).setImageResource(pl.solroren.mobilempk.R.drawable.ic_add_black_24dp);
        }

        updateIcons(p);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results to the location helper, the object that asked for them in
        // startSearchWithLocation.
        locationHelper.onPermissionResult(requireActivity(), requestCode, permissions, grantResults);
    }

    /**
     * Returns the first name that findStopId cannot resolve. For an address, each of its stops is
     * checked in turn by recursion. Any other point type, including simple points and null, yields
     * null.
     */
    public final String findInvalidStopName(SearchPoint p) {
        if (p instanceof SearchPointBusStop) {
            DataSource host = CityRelease.getInstance(requireActivity()).getNetwork();
            String name = ((SearchPointBusStop) p).busStopName;
            Integer stopId = host.findStopId(1, name);
            if (stopId == null) {
                return name;
            }
        } else if (p instanceof SearchPointAddress) {
            for (Object stop : ((SearchPointAddress) p).stops) {
                String invalidName = findInvalidStopName((SearchPointBusStop) stop);
                if (invalidName != null)
                    return invalidName;
            }
        }
        return null;
    }

    /**
     * The flag is reset before acting, so the "start at my location, then pick a destination" step
     * runs once per intent and not on every resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity().getIntent().getBooleanExtra("PARAM_LINK_GO_TO_INIT_IN_FRAGMENT", false)) {
            getActivity().getIntent().putExtra("PARAM_LINK_GO_TO_INIT_IN_FRAGMENT", false);
            saveMyLocationAsStop(true);
            openBusStopPicker();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (gpsEnabled == null)
            gpsEnabled = AppPreferences.get(requireActivity()).getBoolean("CFG_RUN_GPS_IN_MY_SCREEN", false);
    }

    /**
     * Stopping here keeps location updates started by startSearchWithLocation from running while
     * the fragment is not visible.
     */
    @Override
    public final void onStop() {
        super.onStop();
        locationHelper.stop(requireActivity());
    }

    /**
     * Each clickable view gets its own action code, 0 through 12, which the shared listener class
     * receives.
     */
    public final void bindClickListeners() {
        findView(pl.solroren.mobilempk.R.id.busStopFrom).setOnClickListener(new SearchParamClickListener(this, 5));
        findView(pl.solroren.mobilempk.R.id.busStopChange).setOnClickListener(new SearchParamClickListener(this, 6));
        findView(pl.solroren.mobilempk.R.id.busStopTo).setOnClickListener(new SearchParamClickListener(this, 7));
        findView(pl.solroren.mobilempk.R.id.busStopFromSel).setOnClickListener(new SearchParamClickListener(this, 8));
        findView(pl.solroren.mobilempk.R.id.busStopToSel).setOnClickListener(new SearchParamClickListener(this, 9));
        findView(pl.solroren.mobilempk.R.id.switchBusStops).setOnClickListener(new SearchParamClickListener(this, 10));
        findView(pl.solroren.mobilempk.R.id.search).setOnClickListener(new SearchParamClickListener(this, 11));
        findView(pl.solroren.mobilempk.R.id.showHideChangeBusStop).setOnClickListener(new SearchParamClickListener(this, 12));

        findView(pl.solroren.mobilempk.R.id.changes).setOnClickListener(new SearchParamClickListener(this, 0));
        findView(pl.solroren.mobilempk.R.id.online).setOnClickListener(new SearchParamClickListener(this, 1));
        findView(pl.solroren.mobilempk.R.id.profile).setOnClickListener(new SearchParamClickListener(this, 2));
        findView(pl.solroren.mobilempk.R.id.time).setOnClickListener(new SearchParamClickListener(this, 3));
        findView(pl.solroren.mobilempk.R.id.settings).setOnClickListener(new SearchParamClickListener(this, 4));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onOptionsItemSelected is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            if (id == pl.solroren.mobilempk.R.id.changeTime) {
                // No summary view is passed here, unlike in showProfileDialog.
                CommonDialogs.show(requireActivity(), new SearchConnectionListener(this, null));
                return true;
            } else if (BikesWidgetUpdater.handleMenuItem(item, requireActivity())) {
                return true;
            }
            return super.onOptionsItemSelected(item);
        } catch (Throwable t) {
            // Errors are shown in a dialog and the item is reported as handled.
            AppLog.getInstance().showErrorDialog(t, requireActivity(), true);
            return true;
        }
    }

    /**
     * Blocks until the city data is ready. Every kind outside 2..6 collapses to 1, so kinds {0, 2,
     * 2, 7} give {1, 2}. The TreeSet keeps the result ascending for showVehicleDialog and
     * validateAndSearch.
     */
    public final TreeSet<Integer> getAvailableVehicleTypes() {
        TreeSet<Integer> types = new TreeSet<Integer>();
        CityRelease holder = CityRelease.getInstance(requireActivity());
        holder.waitUntilReady();

        Collection<ClassDef> defs = holder.release.timeTables.values();

        // Kinds 2..6 are specific vehicle types, everything else counts as a bus
        for (ClassDef c : defs) {
            if (c.kind >= 2 && c.kind <= 6)
                types.add((int) c.kind);
            else
                types.add(1);
        }
        return types;
    }

    /**
     * Returns null for an unset or undecodable value. A bus stop whose name resolves to a valid id
     * with a stop group is expanded into an address of the same name holding every stop of the
     * group. A valid id without a group yields null, so the point counts as unset. Any other point
     * comes back as decoded.
     */
    public final SearchPoint loadStop(String key) {
        String stopStr = CityRelease.getInstance(requireActivity()).cityPrefs.getStringValueOrDefault(key, null);
        SearchPoint stop = SearchPoint.decode(stopStr);
        if (stop == null)
            return null;
        if (stop instanceof SearchPointBusStop) {
            DataSource host = CityRelease.getInstance(requireActivity()).getNetwork();
            String name = ((SearchPointBusStop) stop).busStopName;
            Integer stopId = host.findStopId(0, name);
            if (stopId != null && host.isValidStopId(stopId)) {
                CityRelease holder = CityRelease.getInstance(requireActivity());
                holder.waitUntilReady();
                CacheStore store = holder.loader;
                // initIndex runs before trackedReferences is read, which is where the group for
                // the stop id is looked up.
                store.initIndex();

                BusStopGroup group = (BusStopGroup) ((HashMap) store.trackedReferences).get(stopId);

                if (group == null) {
                    return null;
                }

                // A stop group is expanded into an address holding all of its stops
                SearchPointAddress addr = new SearchPointAddress(stop.getName());
                for (int i = 0; i < group.busStops.size; i++) {
                    SearchPointBusStop busStop = new SearchPointBusStop(host.getString(group.busStops.data[i]));
                    addr.stops.add(busStop);
                }

                return addr;
            }

        }
        return stop;
    }

    /**
     * Entries are matched case-insensitively against timetable names and stored in the timetable's
     * spelling. Unknown names are dropped, duplicates collapse and input order is kept. For
     * example, "4, 52x, a1" with timetables "4" and "A1" gives {"4", "A1"}. An empty result
     * returns null, meaning no filter.
     */
    public final LinkedHashSet<String> loadLineSet(String key) {
        String lineStr = CityRelease.getInstance(requireActivity()).cityPrefs.getStringValueOrDefault(key, "");
        lineStr = lineStr.trim();
        if (lineStr.length() == 0) {
            return null;
        } else {
            CityRelease holder = CityRelease.getInstance(requireActivity());
            holder.waitUntilReady();

            Collection<ClassDef> defs = holder.release.timeTables.values();
            LinkedHashSet<String> linesSet = new LinkedHashSet<String>();

            String[] lines = lineStr.split(",");
            for (String l : lines) {
                l = l.trim();
                for (ClassDef c : defs) {
                    if (c.name.equalsIgnoreCase(l)) {
                        linesSet.add(c.name);
                        break;
                    }
                }
            }

            if (linesSet.size() == 0) {
                return null;
            } else {
                return linesSet;
            }
        }
    }

    /**
     * searchFrom falls back to "my location" when unset, but searchTo may remain null. The change
     * stop is kept only when it decodes to a plain bus stop; a stop expanded by loadStop into an
     * address is dropped.
     */
    public final SearchConnectionParams buildCurrentParams() {
        SearchConnectionParams p = loadSearchParams(requireActivity());
        p.searchFrom = loadStop("CFG_LAST_BUS_STOP_FROM");
        p.searchTo = loadStop("CFG_LAST_BUS_STOP_TO");
        if (p.searchFrom == null) p.searchFrom = new SearchPointSimple(getString(pl.solroren.mobilempk.R.string.myLocation), 0, 0);
        SearchPoint stop = loadStop("CFG_LAST_BUS_STOP_CHANGE");
        if (stop instanceof SearchPointBusStop) {
            p.stop = (SearchPointBusStop) stop;
        }
        p.allowWalk = CityRelease.getInstance(requireActivity()).cityPrefs.getBooleanValue("CFG_USE_CHANGE_BUS_STOP", false);

        p.maxChanges = getStoredInt(requireActivity(), "CFG_MAX_CHANGES_VAR");
        p.onlineSearchMode = CityRelease.getInstance(requireActivity()).globalPrefs.getBooleanValue("CFG_ONLINE_SEARCH_MODE", true);
        p.ignoreLines = loadLineSet("CFG_IGNORE_LINES");
        p.useLines = loadLineSet("CFG_USE_ONLY_LINES");
        String dontUseStr = CityRelease.getInstance(requireActivity()).cityPrefs
                .getStringValueOrDefault("CFG_DONT_USE_VEHICLE", "").trim();
        boolean[] dontUse = new boolean[10];
        // Parses the same semicolon format applySearchParams writes. Indices of 10 or more are
        // skipped, so the array keeps its fixed length of 10.
        for (String idxStr : dontUseStr.split(";")) {
            if (idxStr.length() != 0) {
                byte idx = Byte.parseByte(idxStr);
                if (idx < 10) {
                    dontUse[idx] = true;
                }
            }
        }
        p.dontUseVehicle = dontUse;
        return p;
    }

    /**
     * Any type other than 2..6 is named "bus", matching the collapse in getAvailableVehicleTypes.
     */
    public final String vehicleTypeName(int vehicle) {
        switch (vehicle) {
            case 2:
                return requireActivity().getString(pl.solroren.mobilempk.R.string.tram);
            case 3:
                return requireActivity().getString(pl.solroren.mobilempk.R.string.subway);
            case 4:
                return requireActivity().getString(pl.solroren.mobilempk.R.string.train);
            case 5:
                return requireActivity().getString(pl.solroren.mobilempk.R.string.trolleybus);
            case 6:
                return requireActivity().getString(pl.solroren.mobilempk.R.string.ferry);
            default:
                return requireActivity().getString(pl.solroren.mobilempk.R.string.bus);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1-3 map onto the fields of saveChosenStop. Cancelled results are ignored,
        // and decode or save errors are shown in a dialog.
        switch (requestCode) {
            case 1:
            case 2:
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        String stopStr = data.getStringExtra("PARAM_SEARCH_POINT");
                        SearchPoint sp = SearchPoint.decode(stopStr);
                        saveChosenStop(sp, requestCode);
                    } catch (Throwable t) {
                        AppLog.getInstance().showErrorDialog(t, requireActivity(), true);
                    }
                }
                break;
        }
    }

    /**
     * Parameters travel as serialized bytes. returnConnections is passed on as
     * PARAM_IS_CONNECTION_SAVED.
     */
    public final void openResults(SearchConnectionParams param, boolean returnConnections) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("PARAM_SEARCH_CONNECTION_PARAMS", Serializer.serialize(param));
        bundle.putBoolean("PARAM_IS_CONNECTION_SAVED", returnConnections);

        Intent intent = new Intent(requireActivity(), SearchResultsActivity.class);
        intent.putExtras(bundle);
        requireActivity().startActivity(intent);
    }

    /**
     * The labelled block stops at the first failed check and keeps its message. The checks run in
     * this order: start stops exist, a destination is set, end stops exist, start and end share no
     * stop, some vehicle type is allowed, and in online mode all names resolve. Simple points
     * contribute no names, so they skip the stop checks.
     */
    public final void validateAndSearch(SearchConnectionParams param, boolean returnConnections) {
        String message = null;
        if (param.searchFrom != null) {
            String[] startStops;
            if (param.searchFrom instanceof SearchPointAddress) {
                ArrayList<?> addressStops = ((SearchPointAddress) param.searchFrom).stops;
                startStops = new String[addressStops.size()];
                for (int i = 0; i < addressStops.size(); i++) {
                    startStops[i] = ((SearchPointBusStop) addressStops.get(i)).busStopName;
                }
            } else if (param.searchFrom instanceof SearchPointBusStop) {
                startStops = new String[]{((SearchPointBusStop) param.searchFrom).busStopName};
            } else {
                startStops = new String[0];
            }

            stopCheck:
            {
                for (String startStop : startStops) {
                    if (CityRelease.getInstance(requireActivity()).getNetwork().findStopId(3, startStop) == null) {
                        message = requireActivity().getString(pl.solroren.mobilempk.R.string.busStopDesntExist, startStop);
                        break stopCheck;
                    }
                }
                if (param.searchTo == null) {
                    message = requireActivity().getString(pl.solroren.mobilempk.R.string.searchParamInfo6);
                    break stopCheck;
                }
                String[] endStops;
                if (param.searchTo instanceof SearchPointAddress) {
                    ArrayList<?> addressStops = ((SearchPointAddress) param.searchTo).stops;
                    endStops = new String[addressStops.size()];
                    for (int i = 0; i < addressStops.size(); i++) {
                        endStops[i] = ((SearchPointBusStop) addressStops.get(i)).busStopName;
                    }
                } else if (param.searchTo instanceof SearchPointBusStop) {
                    endStops = new String[]{((SearchPointBusStop) param.searchTo).busStopName};
                } else {
                    endStops = new String[0];
                }

                for (String endStop : endStops) {
                    if (CityRelease.getInstance(requireActivity()).getNetwork().findStopId(3, endStop) == null) {
                        message = requireActivity().getString(pl.solroren.mobilempk.R.string.busStopDesntExist, endStop);
                        break stopCheck;
                    }
                }

                for (String startStop : startStops) {
                    for (String endStop : endStops) {
                        // Names are compared exactly. For example, an address containing stop "X"
                        // as both start and destination is rejected and reports "X".
                        if (startStop.equals(endStop)) {
                            message = requireActivity().getString(pl.solroren.mobilempk.R.string.searchParamInfo4) + " " + startStop;
                            break stopCheck;
                        }
                    }
                }

                if (param.dontUseVehicle != null) {
                    boolean allowVehicle = false;
                    for (Integer v : getAvailableVehicleTypes()) {
                        // Type numbers are 1..6, well within the length-10 array built by
                        // buildCurrentParams.
                        if (!param.dontUseVehicle[v]) {
                            allowVehicle = true;
                            break;
                        }
                    }

                    if (!allowVehicle) {
                        message = requireActivity().getString(pl.solroren.mobilempk.R.string.searchParamInfo3);
                        break stopCheck;
                    }
                }

                if (param.onlineSearchMode) {
                    String stopName = findInvalidStopName(param.searchFrom);
                    if (stopName != null) {
                        message = requireActivity().getString(pl.solroren.mobilempk.R.string.searchParamInfo2, stopName);
                    } else if ((stopName = findInvalidStopName(param.searchTo)) != null) {
                        message = requireActivity().getString(pl.solroren.mobilempk.R.string.searchParamInfo2, stopName);
                    }
                }
            }
        } else {
            message = requireActivity().getString(pl.solroren.mobilempk.R.string.searchParamInfo7);
        }

        if (message != null) {
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
                    .show();
            return;
        } else {
            // Offline searches with more than one change need BSCD.dat4 in the data directory.
            // When it is missing, the dialog offers an online search instead.
            if (param.maxChanges > 1 && !param.onlineSearchMode) {
                CityRelease h = CityRelease.getInstance(requireActivity());
                h.waitUntilReady();
                File f = new File(h.release.dataDir, "BSCD.dat4");
                if (!f.exists()) {
                    UiUtils.showResourceDialog(requireActivity(), pl.solroren.mobilempk.R.string.searchParamInfo1, pl.solroren.mobilempk.R.string.searchOnline,
                            new MultiCallbackHandler(0, this),
                            android.R.string.cancel, null);
                    return;
                }
            }

            // Online mode without an active connection offers switching to an offline search.
            if (param.onlineSearchMode
                    && !AppUtils.hasActiveConnection(requireActivity())) {
                UiUtils.showResourceDialog(requireActivity(), pl.solroren.mobilempk.R.string.activeInternetIfSearchOnline,
                        pl.solroren.mobilempk.R.string.searchOffline,
                        new ActivityCallbackHandler(7, this),
                        android.R.string.cancel,
                        null);
                return;
            }

            CityRelease h = CityRelease.getInstance(requireActivity());
            h.waitUntilReady();
            int nodeCount = h.release.timeTables.values().size();

            // && binds tighter than ||, so offline mode warns for one change when there are more
            // than 100 timetables, and for two or more changes always. For example, one change
            // with 80 timetables starts directly, while one change with 150 asks first.
            if (!param.onlineSearchMode && (param.maxChanges > 0 && nodeCount > 100 || param.maxChanges > 1)) {
                OfflineSearchStart callback = new OfflineSearchStart(this, param, returnConnections);

                UiUtils.showDontShowAgainDialog(pl.solroren.mobilempk.R.string.longSearchWarning, requireActivity(), "CFG_SHOW_LONG_SEARCH_INFO_2",
                        pl.solroren.mobilempk.R.string.searchOffline, callback,
                        pl.solroren.mobilempk.R.string.searchOnline, new ScreenCallback(14, this), callback
                );
                return;
            }

            // Reached only when every check passed and no dialog took over.
            startSearchWithLocation(param, returnConnections);
        }
    }
}
