/*
 * Runs a connection search off the main thread for the results screen, then shows the outcome
 * there. runInBackground gets a route in one of three ways: by decoding a saved connection from
 * the argument or saved bundle, by querying the server in online mode, or by an offline search
 * over local timetables. It then validates the result, stores the routes and line names on the
 * activity, fetches real-time data when a network connection is active, and builds a
 * ConnectionBuffer. The fields resultSet, errorResId, lineVariants and ridesBeforeMinutes are
 * written during that work and read by onSuccess, which fills the list, restores the scroll
 * position and may show a tutorial dialog. onError turns a DataException with code 1 into an
 * update prompt.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.internal.ads.iq0;
import com.google.android.gms.internal.ads.UserDataFormat;
import com.google.android.gms.internal.ads.OfflineConnectionSearch;
import com.google.android.gms.internal.consent_sdk.c6_2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import actions.DialogClickListener;
import app.callbacks.MultiHolder;
import favorites.AddConnectionCommand;
import app.dialog.DialogBuilder;
import app.holder.ResultChecker;
import app.loader.TimetableStore;
import app.loader2.UiCallbackHandler;
import app.map.StopList;
import app.model.CompositeRoute;
import app.model.RouteNode;
import app.model.RouteSearch;
import app.model.SearchConnectionParams;
import app.model.SearchMode;
import app.model.SearchPointBusStop;
import app.model.SearchRequest;
import prefs.AppPreferences;
import app.route.HitTestHelper;
import app.schedule.ConnectionBuffer;
import app.server.ServerClient;
import tasks.BackgroundTask;
import app.transit.TransitHelper;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.DataException;
import app.util.ErrorWithDetails;
import app.util.SegmentInputStream;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.SearchResultsActivity;
import rules.tree.OrGroup;
import rules.tree.RuleNode;

public final class SearchResultsTask extends BackgroundTask {
    public final Bundle argsBundle;
    /**
     * Set only when building the results throws ErrorWithDetails. onSuccess shows this message
     * only when resultSet is null.
     */
    public Integer errorResId;
    /**
     * Filled only when CFG_SHOW_LINE_VARIANTS is on, so it can be null when it reaches the
     * adapter.
     */
    public HashMap lineVariants;
    /**
     * Null means no results to show, either because no route was produced or because building the
     * buffer failed. onSuccess branches on this.
     */
    public ConnectionBuffer resultSet;
    /**
     * May be null. When present, it supplies a fallback PARAM_CONNECTION and the list position to
     * restore.
     */
    public final Bundle savedBundle;
    public final SearchMode searchParams;
    public final SearchResultsActivity searchActivity;
    /**
     * How many minutes before the requested time the listing starts. It is nonzero only when
     * findStartTime is set and the city setting is positive.
     */
    public int ridesBeforeMinutes;
    /**
     * Line names gathered from every route, used as the key set for the real-time request.
     */
    public HashSet routeIds;

    /**
     * The first activity is kept as searchActivity, which the search reads its parameters from and
     * writes its results to. The second activity and the other flags go to the base task.
     */
    public SearchResultsTask(SearchResultsActivity searchResultsActivity, boolean z, SearchResultsActivity searchResultsActivity2, iq0 iq0Var, Bundle bundle, Bundle bundle2, SearchMode searchMode) {
        super(z, true, searchResultsActivity2, iq0Var, true);
        this.searchActivity = searchResultsActivity;
        this.argsBundle = bundle;
        this.savedBundle = bundle2;
        this.searchParams = searchMode;
    }

    @Override
    public final void onCancelled() {
        Toast.makeText(activity, R.string.searchCanceled, Toast.LENGTH_SHORT).show();
        super.onCancelled();
    }

    @Override
    public final void onPreExecute() {
        // Set on the activity before the background work begins.
        this.searchActivity.searchFinished = true;
    }

    @Override
    public final void onError(Throwable th) {
        // Only a DataException with code 1 gets the update prompt. Every other error, including
        // other DataException codes, falls through to the base handling.
        if (th instanceof DataException) {
            DataException dataException = (DataException) th;
            if (dataException.code == 1) {
                // Progress is dismissed first so the alert is not left under the progress
                // indicator.
                dismissProgress();
                UiCallbackHandler uiCallbackHandler = new UiCallbackHandler(7, this);
                MultiCallbackHandler multiCallbackHandler = new MultiCallbackHandler(2, this);
                SearchResultsRunnable searchResultsRunnable = new SearchResultsRunnable(this, 0);
                int[] iArr = UiUtils.linePanelColors;
                Activity activity = this.activity;
                UiUtils.showAlertDialog(activity, activity.getString(R.string.incorrectScheduleVersionToSearch), R.string.update, uiCallbackHandler, R.string.cancel, multiCallbackHandler, null, null, searchResultsRunnable);
                return;
            }
        }
        super.onError(th);
    }

    @Override
    public final void onSuccess() {
        Activity activity = this.activity;
        SearchResultsActivity searchResultsActivity = this.searchActivity;
        ConnectionBuffer connectionBuffer = this.resultSet;
        // With no buffer, the message comes from errorResId if building failed, otherwise the
        // generic not-found text is shown.
        if (connectionBuffer == null) {
            Integer num = this.errorResId;
            if (num != null) {
                int[] iArr = UiUtils.linePanelColors;
                UiUtils.showMessage(searchResultsActivity, searchResultsActivity.getString(num.intValue()));
            } else {
                AppLog.getInstance().logWarning("Nie znaleziono kurs\u00f3w spe\u0142niaj\u0105cych parametry po\u0142\u0105czenia.");
                int[] iArr2 = UiUtils.linePanelColors;
                UiUtils.showMessage(activity, activity.getString(R.string.noConnectionFound));
            }
        } else {
            SearchResultsAdapter searchResultsAdapter = new SearchResultsAdapter(activity, connectionBuffer, this.lineVariants, new com.google.android.material.textfield.ViewClickListener(15, this));
            // The adapter is stored on the activity so the per-minute refresh and later code can
            // reach it.
            searchResultsActivity.searchTask = searchResultsAdapter;
            searchResultsActivity.resultsList.setAdapter(searchResultsAdapter);
            SearchResultsAdapter adapter = searchResultsActivity.searchTask;
            Map routesByStops = searchResultsActivity.routesByStops;
            // The line colour map is assigned while holding the adapter's lock.
            synchronized (adapter) {
                adapter.lineColors = routesByStops;
            }
            // The list is refreshed once now and then every minute through the activity's refresh
            // timer.
            if (searchResultsActivity.searchTask != null) {
                ActivityTimerTask activityTimerTask = new ActivityTimerTask(3, searchResultsActivity);
                SearchResultsAdapter e0_2Var = searchResultsActivity.searchTask;
                if (e0_2Var != null) {
                    e0_2Var.notifyDataSetChanged();
                }
                searchResultsActivity.refreshTimer = MultiHolder.scheduleEveryMinute(activityTimerTask);
            }
            Bundle bundle = this.savedBundle;
            if (bundle != null) {
                // The default of -1 marks a missing key, and position 0 is already the top, so
                // only positive positions scroll.
                int i = bundle.getInt("LIST_POSITION_KEY", -1);
                if (i > 0) {
                    searchResultsActivity.resultsList.scrollToPosition(i);
                }
            } else if (this.ridesBeforeMinutes > 0) {
                int iFindIndexAtTime = this.resultSet.findIndexAtTime(searchResultsActivity.connectionParams.time);
                if (iFindIndexAtTime != -1) {
                    searchResultsActivity.resultsList.scrollToPosition(iFindIndexAtTime);
                }
            }
            searchResultsActivity.findViewById(R.id.content).setVisibility(View.VISIBLE);
            // Posted to run three seconds after the results become visible.
            handler.postDelayed(new SearchResultsRunnable(this, 1), 3000L);
            // The tutorial is shown by default unless the city settings turn it off.
            if (CityRelease.getInstance(searchResultsActivity).settings.getBooleanValue("CFG_SHOW_SEARCH_RESULT_TUTORIAL", true)) {
                View view = activity.getLayoutInflater().inflate(R.layout.search_results_tutorial, null);
                ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.search_row);
                ViewGroup viewGroup2 = (ViewGroup) view.findViewById(R.id.linePanel);
                ViewGroup viewGroup3 = (ViewGroup) view.findViewById(R.id.departureView);
                // Two holders are built. One is added whole to the sample row, and parts of the
                // other are moved into the tutorial's own containers.
                SearchResultHolder f1_2VarJ = ResultChecker.createViewHolder(activity, viewGroup);
                SearchResultHolder resultViewHolder = ResultChecker.createViewHolder(activity, viewGroup);
                viewGroup.addView(f1_2VarJ.itemView);
                // Each moved view is removed from its parent before being added, because Android
                // views can have only one parent and addView would otherwise throw.
                View view2 = resultViewHolder.lines[0].panel;
                ((ViewGroup) view2.getParent()).removeView(view2);
                viewGroup2.addView(view2);
                View view3 = resultViewHolder.departurePanel;
                ((ViewGroup) view3.getParent()).removeView(view3);
                viewGroup3.addView(view3);
                View viewFindViewById = resultViewHolder.itemView.findViewById(R.id.durationAndDeparturePanel);
                ((ViewGroup) viewFindViewById.getParent()).removeView(viewFindViewById);
                viewGroup3.addView(viewFindViewById);
                DialogBuilder dialogBuilder = new DialogBuilder(activity);
                androidx.appcompat.app.e_2 e_2Var = (androidx.appcompat.app.e_2) dialogBuilder.params;
                e_2Var.u = view;
                e_2Var.n = false;
                dialogBuilder.setPositiveButton(android.R.string.ok, new DialogClickListener(2, activity));
                Dialog dialogK = dialogBuilder.create();
                dialogK.show();
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialogK.getWindow().getAttributes());
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. They are applied after
                // show() on a copy of the current window attributes.
                layoutParams.width = -1;
                layoutParams.height = -2;
                dialogK.getWindow().setAttributes(layoutParams);
            }
        }
        // Reached on both the result and the no-result paths, so progress always closes after
        // success.
        dismissProgress();
    }

    @Override
    public final void runInBackground() throws Exception {
        RouteNode routeNodeO;
        SearchResultsActivity searchResultsActivity = this.searchActivity;
        // Earlier rides are listed only when searching by start time. Otherwise the list begins
        // exactly at the requested time.
        if (searchResultsActivity.connectionParams.findStartTime) {
            this.ridesBeforeMinutes = CityRelease.getInstance(searchResultsActivity).settings.getIntValueOrDefault(0, "CFG_RIDES_BEFORE_TIME_MINUTES");
        } else {
            this.ridesBeforeMinutes = 0;
        }
        Bundle bundle = this.argsBundle;
        boolean zContainsKey = bundle.containsKey("PARAM_CONNECTION");
        Bundle bundle2 = this.savedBundle;
        // The argument bundle wins when both bundles hold a connection. The saved bundle is used
        // only when the arguments lack one.
        if (zContainsKey || (bundle2 != null && bundle2.containsKey("PARAM_CONNECTION"))) {
            byte[] byteArray = bundle.containsKey("PARAM_CONNECTION") ? bundle.getByteArray("PARAM_CONNECTION") : bundle2.getByteArray("PARAM_CONNECTION");
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            RuleNode savedConnection;
            try {
                try {
                    CityRelease cityReleaseInstance = CityRelease.getInstance(searchResultsActivity);
                    // The release must be ready before its loader is used.
                    cityReleaseInstance.waitUntilReady();
                    UserDataFormat j7_2VarCreateFileFormat;
                    // An IOException from creating the format is wrapped as IllegalStateException,
                    // while other exceptions are rethrown unchanged.
                    try {
                        j7_2VarCreateFileFormat = cityReleaseInstance.loader.createFileFormat(6);
                    } catch (Exception e) {
                        // only I/O failures are wrapped here, anything else is passed on
                        if (!(e instanceof IOException)) {
                            throw e;
                        }
                        throw new IllegalStateException(e);
                    }
                    // The decoded object is cast to AddConnectionCommand and its connection taken.
                    // Any failure while decoding is wrapped as IllegalStateException, and the
                    // stream is closed in every case.
                    savedConnection = ((AddConnectionCommand) j7_2VarCreateFileFormat.i(dataInputStream)).connection;
                } catch (Throwable e) {
                    throw new IllegalStateException(e);
                } finally {
                    dataInputStream.close();
                }
            } catch (IOException e) {
                c6_2.m(e);
                return;
            }
            searchResultsActivity.lastConnection = savedConnection;
            // Halfway progress is reported once the saved connection is decoded and before the
            // route is built.
            searchResultsActivity.setProgress(50);
            RuleNode ruleNode = searchResultsActivity.lastConnection;
            SearchConnectionParams searchConnectionParams = searchResultsActivity.connectionParams;
            short s = searchConnectionParams.walkSpeed;
            short s2 = searchConnectionParams.maxWaitTime;
            CityRelease cityReleaseInstance2 = CityRelease.getInstance(searchResultsActivity);
            cityReleaseInstance2.waitUntilReady();
            // The route is built from the saved connection using the current walk speed and
            // maximum wait time.
            routeNodeO = HitTestHelper.buildRoute(ruleNode, s, s2, false, true, cityReleaseInstance2.release);
        } else {
            SearchConnectionParams searchConnectionParams2 = searchResultsActivity.connectionParams;
            if (searchConnectionParams2.onlineSearchMode) {
                // When walking is allowed and a stop is given, its id is looked up by name in the
                // network before the request URL is built.
                if (searchConnectionParams2.allowWalk) {
                    SearchPointBusStop stop = searchConnectionParams2.stop;
                    if (stop != null) {
                        stop.busStopId = CityRelease.getInstance(searchResultsActivity).getNetwork().findStopId(0, searchResultsActivity.connectionParams.stop.busStopName);
                    }
                }
                ServerClient serverClient = new ServerClient();
                CityRelease cityReleaseInstance3 = CityRelease.getInstance(searchResultsActivity);
                TransitHelper transitHelper = new TransitHelper(searchConnectionParams2, cityReleaseInstance3, AppUtils.getDeviceId(searchResultsActivity));
                OrGroup orGroupParseRoutes;
                try {
                    SegmentInputStream inputStreamOpenStream = serverClient.openStream(transitHelper.buildSearchUrl(ServerClient.apiBaseUrl));
                    orGroupParseRoutes = transitHelper.parseRoutes(new DataInputStream(inputStreamOpenStream));
                } catch (IOException e) {
                    // Network failures become a DataException carrying the internet-connection
                    // message, so the user sees a readable error.
                    throw new DataException(AppUtils.formatString(new Object[0], R.string.internetConnectionError), e);
                }
                searchResultsActivity.lastConnection = orGroupParseRoutes;
                short s3 = searchConnectionParams2.walkSpeed;
                short s4 = searchConnectionParams2.maxWaitTime;
                CityRelease cityReleaseInstance4 = CityRelease.getInstance(searchResultsActivity);
                cityReleaseInstance4.waitUntilReady();
                routeNodeO = HitTestHelper.buildRoute(orGroupParseRoutes, s3, s4, false, true, cityReleaseInstance4.release);
            } else {
                OfflineConnectionSearch pyVar = new OfflineConnectionSearch(CityRelease.getInstance(activity), this);
                CompositeRoute compositeRoute;
                try {
                    // The reachability matrix is square, with two more slots than there are
                    // timetables. For example, 40 timetables give a 42 by 42 matrix.
                    int size = ((TimetableStore) pyVar.B).timeTables.size() + 2;
                    SearchRequest searchRequest = new SearchRequest();
                    searchRequest.params = searchConnectionParams2;
                    searchRequest.fromStops = new StopList(searchConnectionParams2.searchFrom);
                    searchRequest.toStops = new StopList(searchConnectionParams2.searchTo);
                    searchRequest.reachable = new boolean[size][size];
                    compositeRoute = pyVar.o(searchRequest);
                    routeNodeO = compositeRoute;
                } catch (RuntimeException e) {
                    AppLog.getInstance().reportError("B\u0142\u0105d w wyszukiwaniu: ".concat(searchConnectionParams2.describe()));
                    throw e;
                }
                // For offline results, the connection used for the checks below comes from the
                // composite route's params.
                searchResultsActivity.lastConnection = compositeRoute.params;
            }
        }
        if (!searchResultsActivity.lastConnection.isSatisfied()) {
            // When max changes is 0 or 1, the message suggests raising it. Otherwise the plain
            // not-found message is used.
            if (searchResultsActivity.connectionParams.maxChanges < 2) {
                throw new DataException(searchResultsActivity.getString(R.string.searchNotFoundInceaseMaxchanges));
            }
            throw new DataException(searchResultsActivity.getString(R.string.searchNotFound));
        }
        RuleNode ruleNode2 = searchResultsActivity.lastConnection;
        // A connection that fails updateValid is rejected with the out-of-date message.
        if (ruleNode2 != null && !ruleNode2.updateValid()) {
            throw new DataException(searchResultsActivity.getString(R.string.connectionOutOfData));
        }
        // With no route, nothing is built, resultSet stays null and onSuccess shows the not-found
        // message.
        if (routeNodeO != null) {
            try {
                // A single route is wrapped in a one-element array so later code always iterates
                // an array.
                if (routeNodeO instanceof CompositeRoute) {
                    searchResultsActivity.connectionRoutes = ((CompositeRoute) routeNodeO).routes;
                } else {
                    RouteNode[] routeNodeArr = new RouteNode[1];
                    searchResultsActivity.connectionRoutes = routeNodeArr;
                    routeNodeArr[0] = routeNodeO;
                }
                // Sorting by start time comes from app preferences and defaults to on. Low-vehicle
                // filtering and line variants come from the city settings.
                boolean z = AppPreferences.get(searchResultsActivity).getBoolean("CFG_SORT_BY_START_TIME", true);
                boolean zM = CityRelease.getInstance(searchResultsActivity).settings.getBooleanValue("CFG_ONLY_LOW_VEHICLES", false);
                boolean zM2 = CityRelease.getInstance(searchResultsActivity).settings.getBooleanValue("CFG_SHOW_LINE_VARIANTS", true);
                for (RouteNode routeNode : searchResultsActivity.connectionRoutes) {
                    // The low-vehicle filter is applied to every route before the search object is
                    // built.
                    routeNode.applyLowVehicleFilter(zM);
                }
                // The start time is clamped at zero. For example, time 10 with 30 minutes before
                // gives 0 instead of -20.
                int iMax = Math.max(0, searchResultsActivity.connectionParams.time - this.ridesBeforeMinutes);
                SearchConnectionParams searchConnectionParams3 = searchResultsActivity.connectionParams;
                RouteSearch routeSearch = new RouteSearch(searchResultsActivity.connectionRoutes, iMax, searchConnectionParams3.weightTime, searchConnectionParams3.findStartTime, this.searchParams);
                RouteNode[] routeNodeArr2 = searchResultsActivity.connectionRoutes;
                // A set is used so a line appearing in several routes is requested only once.
                HashSet hashSet = new HashSet();
                for (RouteNode routeNode2 : routeNodeArr2) {
                    SearchResultsActivity.collectLineNames(routeNode2, hashSet);
                }
                this.routeIds = hashSet;
                if (zM2) {
                    this.lineVariants = SearchResultsActivity.groupByStopPair(searchResultsActivity, searchResultsActivity.connectionRoutes);
                }
                // Real-time data is fetched only with an active network connection. Otherwise the
                // activity's existing routesByStops is passed on unchanged.
                if (AppUtils.hasActiveConnection(searchResultsActivity)) {
                    searchResultsActivity.routesByStops = CityRelease.getInstance(searchResultsActivity).realTime.awaitResult(this.routeIds);
                }
                this.resultSet = new ConnectionBuffer(routeSearch, iMax, z, searchResultsActivity.connectionParams.findStartTime, searchResultsActivity.routesByStops);
            } catch (ErrorWithDetails e) {
                if (searchResultsActivity.connectionParams.maxChanges < 2) {
                    this.errorResId = Integer.valueOf(R.string.searchNotFoundInceaseMaxchanges);
                } else {
                    this.errorResId = Integer.valueOf(R.string.searchNotFound);
                }
            } catch (RuntimeException e2) {
                AppLog.getInstance().reportError(searchResultsActivity.connectionParams.describe());
                throw e2;
            }
        }
    }
}
