/*
 * Serves many unrelated UI and library callbacks from one class, where mode decides how the Object
 * in type is cast and used. Constructors fix both fields: the two-argument form takes any pairing,
 * and the others set mode 14 with registration on an ActivityCallbackHandler, mode 12 with a new
 * RequestState, or mode 11 with a new SpringPathSource. Only b and close switch on mode. Every
 * other method casts type to the single class it expects, so calling it on a handler built for
 * another type throws ClassCastException.
 */
package app.loader2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import insets.NavigationRailView;

import java.io.IOException;
import java.io.StringWriter;

import app.animation.PathResolver;
import app.animation.PathSource;
import app.animation.SpringPathSource;
import app.callbacks.MultiHolder;
import checks.Failures;
import app.ui.helpers.ActivityCallbackHandler;
import holders.ContextHolder;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import app.json.EncoderConfig;
import app.json.ObjectEncoderContext;
import com.google.android.material.internal.ViewUtils;
import app.events.Callback;
import app.map.DataOperationTask;
import app.tracking.RequestState;
import app.model.JourneyDetails;
import app.event.Refreshable;
import app.tasks.BackgroundTask;
import app.tracking.AxisTracker;
import app.ui.BusStopScheduleLoadTask;
import app.ui.GroupedFilterAdapter;
import app.ui.SearchParamOptionClickListener;
import app.ui.SearchResultsTask;
import app.ui.SelectLineAdapter;
import app.units.PackedVelocity;
import app.util.AppLog;
import app.util.ResourceHandle;
import app.util.ResultCallback;
import app.util.StringCallback;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.CityUpdateActivity;
import pl.solroren.mobilempk.ui.FavoritesFragment;
import pl.solroren.mobilempk.ui.SearchBikesActivity;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;
import pl.solroren.mobilempk.ui.SelectLineActivity;
import pl.solroren.mobilempk.ui.ShowBusStopScheduleActivity;
import pl.solroren.mobilempk.ui.ShowRideActivity;
import pl.solroren.mobilempk.ui.SplashScreen;
import pl.solroren.mobilempk.ui.StartActivity;

public final class UiCallbackHandler implements UploadListener, ResourceHandle, StringCallback, androidx.appcompat.widget.FilterQueryListener, ResultCallback, Refreshable, ViewUtils.OnApplyWindowInsetsListener, PathResolver {
    /**
     * Target of every callback; its runtime class must match the method that will be invoked.
     */
    public final Object type;
    /**
     * Read only by b and close; the other methods ignore it.
     */
    public final int mode;

    public UiCallbackHandler(ActivityCallbackHandler activityCallbackHandler, MultiHolder multiHolder) {
        this.mode = 14;
        this.type = multiHolder;
        // Both fields are assigned before this line, so the registered Callback wraps a fully
        // set-up handler.
        activityCallbackHandler.registerEventListener(new Callback(1, this));
    }

    public UiCallbackHandler(int mode, Object obj) {
        this.mode = mode;
        this.type = obj;
    }

    @Override
    public void onResult(Object obj) {
        SearchParamOptionClickListener seekBarLikeParamValueItemListener = (SearchParamOptionClickListener) this.type;
        SearchConnectionParamFragment searchConnectionParamFragment = seekBarLikeParamValueItemListener.fragment;
        // obj must be an Integer; its value is saved under CFG_MAX_WALK_FROM_TO_VAR before
        // fillSummary runs on the dialog view.
        int intValue = ((Integer) obj).intValue();
        short[][] profileParams = SearchConnectionParamFragment.SEARCH_PROFILE_PARAMS;
        searchConnectionParamFragment.saveIntSetting(intValue, "CFG_MAX_WALK_FROM_TO_VAR");
        searchConnectionParamFragment.fillSummary(seekBarLikeParamValueItemListener.dialogView);
    }

    @Override
    public void b(String str) {
        switch (this.mode) {
            // Mode 5 stores the query on the SearchBikesActivity before filtering, so lastQuery is
            // updated even when the list has no adapter.
            case 5:
                SearchBikesActivity searchBikesActivity = (SearchBikesActivity) this.type;
                searchBikesActivity.lastQuery = str;
                GroupedFilterAdapter groupedFilterAdapter = (GroupedFilterAdapter) ((RecyclerView) searchBikesActivity.findViewById(R.id.listView)).getAdapter();
                if (groupedFilterAdapter != null) {
                    groupedFilterAdapter.groupFilter.filter(str);
                    return;
                }
                return;
            // Every other mode treats type as a SelectLineActivity and filters only when its grid
            // adapter is a SelectLineAdapter; otherwise the query is dropped.
            default:
                ListAdapter adapter = ((GridView) ((SelectLineActivity) this.type).findViewById(R.id.gridView)).getAdapter();
                if (adapter != null && (adapter instanceof SelectLineAdapter)) {
                    ((SelectLineAdapter) adapter).filter.filter(str);
                    return;
                }
                return;
        }
    }

    @Override
    public void onString(String str) {
        // A name that is empty after trimming shows the noPackageName toast; otherwise the trimmed
        // text starts a DataOperationTask with true as its last argument.
        String trim = str.trim();
        if (trim.length() == 0) {
            Toast.makeText(((FavoritesFragment) this.type).getActivity(), R.string.noPackageName, Toast.LENGTH_LONG).show();
            return;
        }
        new DataOperationTask((FavoritesFragment) this.type, ((FavoritesFragment) this.type).getActivity(), trim, true).execute();
    }

    @Override
    public void close() {
        switch (this.mode) {
            // Mode 3 opens the web page in whatever app handles ACTION_VIEW for that link.
            case 3:
                ((CityUpdateActivity) this.type).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.citybus.example/dodaj_linie.html")));
                return;
            case 7:
                Intent intent = new Intent(((SearchResultsTask) this.type).activity, SplashScreen.class);
                // NEW_TASK combined with CLEAR_TASK discards the existing task stack, so
                // SplashScreen starts afresh with PARAM_FORCE_UPDATE set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("PARAM_FORCE_UPDATE", true);
                ((SearchResultsTask) this.type).activity.startActivity(intent);
                return;
            // Any other mode finishes the activity held by the ContextHolder; its context must be
            // an Activity, or the cast fails.
            default:
                ((Activity) ((ContextHolder) this.type).context).finish();
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        WindowInsetsCompat result = insets;
        // System insets come from type mask 519 and cutout insets from mask 128, and only the
        // start side takes cutouts into account.
        Insets systemInsets = insets.getInsets(519);
        Insets cutoutInsets = insets.getInsets(128);
        NavigationRailView navigationRailView = (NavigationRailView) this.type;
        Boolean bool = navigationRailView.H;
        if (bool != null ? bool.booleanValue() : navigationRailView.getFitsSystemWindows()) {
            padding.top += systemInsets.top;
        }
        NavigationRailView navigationRailView2 = (NavigationRailView) this.type;
        Boolean bool2 = navigationRailView2.I;
        if (bool2 != null ? bool2.booleanValue() : navigationRailView2.getFitsSystemWindows()) {
            padding.bottom += systemInsets.bottom;
        }
        NavigationRailView navigationRailView3 = (NavigationRailView) this.type;
        Boolean bool3 = navigationRailView3.J;
        if (bool3 != null ? bool3.booleanValue() : navigationRailView3.getFitsSystemWindows()) {
            // In RTL layouts the start edge is the right edge. It adds the larger of the system
            // and cutout insets, so system left 0 and cutout left 48 add 48.
            if (ViewUtils.isLayoutRtl(view)) {
                padding.start += Math.max(systemInsets.right, cutoutInsets.right);
            } else {
                padding.start += Math.max(systemInsets.left, cutoutInsets.left);
            }
        }
        // The end padding is never adjusted, and the insets are returned unchanged.
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        return result;
    }

    /**
     * Requires a RequestState in type, and both packed components must be above zero; the form !(x
     * > 0) also rejects NaN. Each component then passes through its own AxisTracker, and b_2.b
     * combines the two results.
     */
    public long computeMaxVelocity(long maxVelocity) {
        RequestState requestState = (RequestState) this.type;
        requestState.getClass();
        if (!(PackedVelocity.getX(maxVelocity) > 0.0f) || !(PackedVelocity.getY(maxVelocity) > 0.0f)) {
            Failures.illegalArgument("maximumVelocity should be a positive value. You specified=" + PackedVelocity.format(maxVelocity));
        }
        return com.google.android.play.core.appupdate.b_2.b(((AxisTracker) requestState.xAxis).calculate(PackedVelocity.getX(maxVelocity)), ((AxisTracker) requestState.yAxis).calculate(PackedVelocity.getY(maxVelocity)));
    }

    public String toJson(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            EncoderConfig encoderConfig = (EncoderConfig) this.type;
            // Each call builds a new encoder context from the EncoderConfig, so no context carries
            // over between calls.
            ObjectEncoderContext encoderContext = new ObjectEncoderContext(stringWriter, encoderConfig.objectEncoders, encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNullValues);
            encoderContext.write(obj);
            encoderContext.finish();
            // finish and flush must run before the buffer is read; an IOException skips the
            // remaining steps, and whatever text was written so far is returned.
            encoderContext.jsonWriter.flush();
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    public void openSchedule(JourneyDetails journeyDetails, boolean openRide) {
        Context context = ((BusStopScheduleLoadTask) this.type).activity;
        Intent intent;
        Bundle bundle;
        try {
            // A ride view receives the boarding stop under PARAM_BUS_STOP_START_NR plus
            // PARAM_RIDE_NR, while the stop schedule receives it under PARAM_BUS_STOP_NR, so the
            // two activities read different keys.
            if (openRide) {
                bundle = new Bundle();
                bundle.putString("PARAM_LINE_NAME", journeyDetails.origin);
                bundle.putInt("PARAM_DIRECTION_NR", journeyDetails.tripIndex);
                bundle.putInt("PARAM_BUS_STOP_START_NR", journeyDetails.boardingStop);
                bundle.putInt("PARAM_RIDE_NR", journeyDetails.pinnedIndex);
                intent = new Intent(context, ShowRideActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                return;
            }
            bundle = new Bundle();
            bundle.putString("PARAM_LINE_NAME", journeyDetails.origin);
            bundle.putInt("PARAM_DIRECTION_NR", journeyDetails.tripIndex);
            bundle.putInt("PARAM_BUS_STOP_NR", journeyDetails.boardingStop);
            intent = new Intent(context, ShowBusStopScheduleActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Throwable error) {
            // Any Throwable, including a failure to start the activity, is logged and not
            // rethrown.
            AppLog.getInstance().logThrowable(error);
        }
    }

    @Override
    public PathSource get(int i) {
        // The index is ignored, and every call returns the single SpringPathSource held in type.
        return (SpringPathSource) this.type;
    }

    @Override
    public void onEvent(String str, Bundle bundle) {
        AppRuntime appRuntime = (AppRuntime) this.type;
        // A null or empty name is never queued: it logs an _err entry when an AppInstance exists
        // and otherwise drops the event.
        if (TextUtils.isEmpty(str)) {
            AppInstance appInstance = appRuntime.appInstance;
            if (appInstance != null) {
                AppUtils appUtils = appInstance.utils;
                AppInstance.requireInitialized(appUtils);
                appUtils.errorLogger.error("_err", "AppId not known when logging event");
                return;
            }
            return;
        }
        // Non-empty events go to the runtime's async executor as a BackgroundTask of kind 23, with
        // this handler, the name and the bundle.
        appRuntime.getTaskAsync().execute(new BackgroundTask(this, str, bundle, 23, false));
    }

    @Override
    public void refresh() {
        StartActivity startActivity = (StartActivity) this.type;
        // Visits every tab and refreshes the stop labels of each SearchConnectionParamFragment,
        // skipping other fragments.
        for (int i = 0; i < startActivity.tabAdapter.tabs.size(); i++) {
            Fragment fragment = startActivity.tabAdapter.getTabInfo(i).fragment;
            if (fragment instanceof SearchConnectionParamFragment) {
                ((SearchConnectionParamFragment) fragment).refreshStopLabels();
            }
        }
    }

    public UiCallbackHandler() {
        // Mode 12 pairs the handler with a new RequestState, the type that computeMaxVelocity
        // expects.
        this.mode = 12;
        this.type = new RequestState();
    }

    public UiCallbackHandler(float dampingRatio, float stiffness) {
        this.mode = 11;
        // The third SpringPathSource argument is fixed at 0.01F for every handler built this way.
        this.type = new SpringPathSource(dampingRatio, stiffness, 0.01F);
    }
}
