/*
 * Shows the results of a connection search in a vertical RecyclerView. onCreate decodes the
 * serialized SearchConnectionParams from the intent and starts SearchResultsTask, handing it the
 * progress view, the extras and any saved state. The public fields are the state shared with that
 * task, its adapter and the worker threads. searchFinished and taskRunning gate the menu actions
 * and the back button, lastConnection is what gets saved or added to favorites, and
 * connectionRoutes feeds real-time registration. Between onResume and onPause a once-a-minute
 * refresh timer runs and the activity listens for real-time data, which deliver indexes into
 * routesByStops before posting a screen update.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ChoiceClickListener;
import app.callbacks.MultiHolder;
import app.glue.ScreenCallback;
import app.loader.TableListener;
import app.loader.TimeTableNotifier;
import app.map.ElementMapper;
import app.model.ChainedJourney;
import app.model.CompositeRoute;
import app.model.LineJourney;
import app.model.RouteNode;
import app.model.SearchConnectionParams;
import app.model.SearchMode;
import app.ui.ActivityTimerTask;
import app.ui.SearchRefreshThread;
import app.ui.SearchResultsAdapter;
import app.ui.SearchResultsTask;
import app.util.AdManager;
import app.util.AnalyticsEvent;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.CityRelease;
import rules.tree.ChangeRule;
import rules.tree.OrGroup;
import rules.tree.RuleNode;
import rules.tree.SpacedGroup;
import rules.tree.TextRule;
import model.BusStopItem;

import com.google.android.gms.internal.ads.LoadEarlierThread;
import com.google.android.gms.internal.ads.iq0;

import app.dialog.DialogBuilder;

import widgets.BikesWidgetUpdater;

import serial.Serializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public class SearchResultsActivity extends MyActivity implements TableListener {
	
	public static final int DEFAULT_INDEX = 0;
	/**
	 * Decoded from the PARAM_SEARCH_CONNECTION_PARAMS extra in onCreate; its onlineSearchMode
	 * picks the progress text and is passed on to SearchResultsTask.
	 */
	public SearchConnectionParams connectionParams;
	/**
	 * Null until a connection exists; onSaveInstanceState and addToFavorites do nothing while it
	 * is null, and both run normalizeNames on it first.
	 */
	public RuleNode lastConnection;
	/**
	 * Stays false while the search runs; until it is true the back and up buttons do nothing, and
	 * neither loading earlier rides nor toggling the filter starts a thread.
	 */
	public boolean searchFinished;
	/**
	 * Once set, onResume may start the refresh timer and deliver posts screen updates; while it is
	 * null neither happens.
	 */
	public SearchResultsAdapter searchTask;
	/**
	 * Set to true just before a worker thread is started from the menu, so further taps are
	 * ignored while it stays true.
	 */
	public boolean taskRunning;
	public RecyclerView resultsList;
	public Timer refreshTimer;
	/**
	 * Replaced by deliver on every real-time list, built through TimeTableNotifier.indexByKey.
	 */
	public Map routesByStops; 
	/**
	 * Initialised from the CFG_HIDE_NOT_OPTIMAL_RIDES_FLAG setting and flipped by the menu item;
	 * onCreateOptionsMenu reads it to choose that item's title and icon.
	 */
	public boolean showNotOptimal;
	/**
	 * Routes whose line names onResume registers for real-time data; registration is skipped while
	 * it is null.
	 */
	public RouteNode[] connectionRoutes;
	/**
	 * Created with the looper of the thread that builds the activity, which for an Android
	 * activity is the main thread, so runnables posted from deliver run there.
	 */
	public final Handler uiHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure during setup, including an unknown setting value or undecodable parameters,
        // is shown as an error dialog instead of crashing the activity.
        try {
            setContentView(R.layout.search_results_window);

            AdManager.loadAdForActivity(this);

	        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	        setSupportActionBar(toolbar);
	
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        getSupportActionBar().setHomeButtonEnabled(true);
	        getSupportActionBar().setDisplayShowHomeEnabled(true);
	
	        resultsList = (RecyclerView) findViewById(R.id.recycler_view);

            resultsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

	        // Row animations stay on only when CFG_SHOW_ROWS_ANIMATIONS is true; a missing setting
	        // counts as false and removes the layout animation.
	        if (!CityRelease.getInstance(this).settings.getBooleanValue("CFG_SHOW_ROWS_ANIMATIONS", false)) {
	            resultsList.setLayoutAnimation(null);
	        }
	
	        final Bundle params = getIntent().getExtras();
	
	        final SearchMode searchMode;
	        
	        {
                String s = CityRelease.getInstance(this).settings.
                    getStringValueOrDefault("CFG_HIDE_NOT_OPTIMAL_RIDES_FLAG", "showSimilarToOptimalRides");
                
	            // valueOf throws IllegalArgumentException for a name that is not a SearchMode
	            // constant, which the outer catch turns into an error dialog. With the default
	            // showSimilarToOptimalRides, showNotOptimal starts false; only showNotOptimalRides
	            // makes it true.
	            searchMode = SearchMode.valueOf(s);
	            showNotOptimal = SearchMode.showNotOptimalRides == searchMode;
	        }

	        // A missing extras bundle throws here and ends setup through the catch below.
	        connectionParams =
	            (SearchConnectionParams) Serializer.deserialize(params.getByteArray("PARAM_SEARCH_CONNECTION_PARAMS"));

	        final iq0 pleaseWait = new iq0(null, this, connectionParams.onlineSearchMode,
                connectionParams.onlineSearchMode ? R.string.searchingOnline : R.string.searchingOffline, true);

	        final ViewGroup pleaseWaitHolder = (ViewGroup) findViewById(R.id.progressHolder);
	        pleaseWaitHolder.addView((View) pleaseWait.B);
	
	        // savedInstanceState is passed on here; onSaveInstanceState stores PARAM_CONNECTION
	        // and LIST_POSITION_KEY in it.
	        new SearchResultsTask(this, connectionParams.onlineSearchMode, this, pleaseWait, params,
	            savedInstanceState, searchMode).execute();
	    }
	    catch (Throwable t) {
	        AppLog.getInstance().showErrorDialog(t, this, true);
	    }
	
	    registerForContextMenu(resultsList);
	
	    BikesWidgetUpdater.logEvent(this, AnalyticsEvent.SEARCH_CONNECTION);
	}

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Nothing is saved before a connection exists; otherwise the first visible row position is
        // stored under LIST_POSITION_KEY next to the serialized connection.
        if (lastConnection != null) {
            try {
                int position = ((LinearLayoutManager)resultsList.getLayoutManager()).findFirstVisibleItemPosition();
                // Null labels are replaced with empty strings before serializing, so the stored
                // tree carries none.
                normalizeNames(lastConnection);

                outState.putByteArray("PARAM_CONNECTION", Serializer.serialize(lastConnection, this));
                outState.putInt("LIST_POSITION_KEY", position);
            }
            catch(Throwable t) {
                AppLog.getInstance().logThrowable(t);
            }
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Groups the line names of all rides by their "first stop-last stop" key,
     * keeping only keys served by at least two lines.
     */
    public static HashMap groupByStopPair(SearchResultsActivity activity, RouteNode[] routes) {
        // First pass: every ride in every route adds its tag to the set under its stop-pair key.
        HashMap map = new HashMap<>();

        for (RouteNode route : routes) {
            collectByStopPair(route, map);
        }

        // Sized at twice the key count, since at most map.size() entries can survive the filter.
        HashMap result = new HashMap<>(map.size() * 2);

        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Example: tags 4 and 13 both riding from nameId 12 to nameId 40 leave {4, 13} under
            // "12-40" and are kept; a key with a single tag is dropped.
            if (((Set) entry.getValue()).size() < 2) {
                continue;
            }

            // Copied into a list so it can be sorted with AppUtils.nameComparator; the stored
            // value is that sorted list, not the set.
            ArrayList list = new ArrayList<>((Collection) entry.getValue());
            list.sort(AppUtils.nameComparator);
            result.put((String) entry.getKey(), list);
        }

        return result;
    }

    /**
     * Walks the route tree depth first. LineJourney nodes are the leaves that add data,
     * CompositeRoute and ChainedJourney nodes are recursed into, and any other node type is
     * ignored. Their parts arrays must not be null.
     */
    public static void collectByStopPair(RouteNode node, HashMap map) {
        if (node instanceof LineJourney) {
            final LineJourney journey = (LineJourney) node;
            final TextRule ride = journey.query;
            final BusStopItem[] stops = journey.route.stops;

            ((Set) map.computeIfAbsent(stops[ride.startIndex].nameId + "-" + stops[ride.rowLimit].nameId,
                new ElementMapper(7))).add(ride.tag);
            return;
        }

        if (node instanceof CompositeRoute) {
            final RouteNode[] parts = ((CompositeRoute) node).routes;

            for (int i = 0, max = parts.length; i < max; i++) {
                collectByStopPair(parts[i], map);
            }
        }
        else if (node instanceof ChainedJourney) {
            final RouteNode[] parts = ((ChainedJourney) node).parts;

            for (int i = 0, max = parts.length; i < max; i++) {
                collectByStopPair(parts[i], map);
            }
        }
    }

    /**
     * Same traversal as collectByStopPair, collecting each ride's line name; the set drops
     * duplicates, so a line used in several rides appears once.
     */
    public static void collectLineNames(RouteNode node, HashSet lineNames) {
        if (node instanceof LineJourney) {
            lineNames.add(((LineJourney) node).route.line.name);
            return;
        }

        if (node instanceof CompositeRoute) {
            final RouteNode[] parts = ((CompositeRoute) node).routes;

            for (int i = 0, max = parts.length; i < max; i++) {
                collectLineNames(parts[i], lineNames);
            }
        }
        else if (node instanceof ChainedJourney) {
            final RouteNode[] parts = ((ChainedJourney) node).parts;

            for (int i = 0, max = parts.length; i < max; i++) {
                collectLineNames(parts[i], lineNames);
            }
        }
    }
   
	/**
	 * Recursively sets null labels to the empty string. SpacedGroup and OrGroup nodes handle their
	 * children before themselves, null entries in children are skipped by the first check, and
	 * nodes of other types are left unchanged.
	 */
	public static void normalizeNames(RuleNode lastConnection) {
    	if (lastConnection == null) {
    	    return;
    	}
    	
        if (lastConnection instanceof SpacedGroup) {    	
            final RuleNode[] children = ((SpacedGroup)lastConnection).children;
            
            if (children != null) {            
                for (int i = 0, max = children.length; i < max; i++) {
                    normalizeNames(children[i]);
                }
            }
            
            if (lastConnection.label == null) {    	    
                lastConnection.label = "";        	
            }
        }
        else if (lastConnection instanceof OrGroup) {        
            final RuleNode[] children = ((OrGroup)lastConnection).children;
            
            if (children != null) {            
                for (int i = 0, max = children.length; i < max; i++) {
                    normalizeNames(children[i]);
                }
            }
            
            if (lastConnection.label == null) {
                lastConnection.label = "";        	
            }
        }
        else if (lastConnection instanceof TextRule) {
            if (lastConnection.label == null) {
                lastConnection.label = "";
            }
        }
        else if (lastConnection instanceof ChangeRule) {        
            // A ChangeRule labelled "Change" is also cleared, so it ends up empty just like an
            // unset one.
            if (lastConnection.label == null || "Change".equals(lastConnection.label)) {
                lastConnection.label = "";
            }
        }    	
    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.search_result_menu, menu);

        final MenuItem hideNotOptimalConnections = menu.findItem(R.id.showHideNotOptimalConnections);
        
        // The item offers the opposite of the current state: while not optimal connections are
        // shown it offers to hide them, and vice versa.
        if (showNotOptimal) {
            hideNotOptimalConnections.setTitle(R.string.hide_not_optimal_connections);
            hideNotOptimalConnections.setIcon(R.drawable.outline_no_filter);
        }
        else {
            hideNotOptimalConnections.setTitle(R.string.show_not_optimal_connections);
            hideNotOptimalConnections.setIcon(R.drawable.outline_filter);
        }
        
        return true;
    }
    

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == R.id.addToFavorites) {
                addToFavorites();
                return true;
            }
            else if (item.getItemId() == R.id.loadPrev) {            
                final SearchResultsAdapter resultsAdapter = this.searchTask;
                
                // Loading earlier rides needs an adapter, a finished search and no other running
                // thread; otherwise the tap is consumed without effect.
                if (resultsAdapter != null && !taskRunning && searchFinished) {
	                // Raised before the thread starts, so a second tap cannot start another one.
	                taskRunning = true;
	                
	                Thread myThread = new LoadEarlierThread(this, resultsAdapter, 2);
	    			// Daemon thread, so it does not keep the JVM alive on its own.
	    			myThread.setDaemon(true);
	    			myThread.start();
                }
                
                return true;
            }
            else if (item.getItemId() == R.id.showHideNotOptimalConnections) {
                // The flag flips even when no refresh can start yet; the new value is what the
                // menu and the toast show.
                showNotOptimal = !showNotOptimal;
                
                if (searchTask != null && !taskRunning && searchFinished) {
	                taskRunning = true;
	                
	                Thread myThread = new SearchRefreshThread(this, showNotOptimal);
	                myThread.setDaemon(true);
	                myThread.start();
                }
                
                // Makes the framework call onCreateOptionsMenu again, which swaps the item's title
                // and icon to match the new flag.
                invalidateOptionsMenu();
                
                if (showNotOptimal) {
                	Toast.makeText(this, R.string.not_optimal_connections_visible, Toast.LENGTH_SHORT).show();
                }
                else {
                	Toast.makeText(this, R.string.not_optimal_connections_hidden, Toast.LENGTH_SHORT).show();                
                }
                
                return true;
            }
        }
        catch (Exception e) {
            // Errors from menu actions are shown as an error dialog, and the item is then reported
            // as not handled.
            AppLog.getInstance().showErrorDialog(e, this, true);
        }
        // Reached for unhandled item ids and after an exception.
        return false;
    }
    

    public final void addToFavorites() {
    	RuleNode c = this.lastConnection;
    	
		if (c == null) {
			return;
		}
		
		// Runs before the check below, so labels are normalised even when the connection is
		// already saved.
		normalizeNames(c);
		
		{
			// When the intent's PARAM_IS_CONNECTION_SAVED flag is set, saving is refused with a
			// toast.
			if (getIntent().getBooleanExtra("PARAM_IS_CONNECTION_SAVED", false)) {
				Toast.makeText(this, R.string.connectionIsAlreadySaved, Toast.LENGTH_SHORT).show();
			}
			else {
				DialogBuilder alert = new DialogBuilder(this);
				
				alert.setTitle(R.string.addToFavoritesMenu);
						
				// Order matters: position 0 saves the structure and position 1 saves the search
				// parameters, and ChoiceClickListener(4, this) handles the chosen position.
				final String[] actions = {getString(R.string.saveStructure), getString(R.string.saveSearchParameters)};
				
				alert.setItems(actions, new ChoiceClickListener(4, this));
		
				alert.create().show();
			}
		}
		
	}
    

    @Override
    public final boolean onSupportNavigateUp() {
        // The up button goes through onBackPressed, so it is also blocked until the search has
        // finished.
        this.onBackPressed();
        return true;
    }

	@Override
    public final void onPause() {
        super.onPause();
        
        // A cancelled java.util.Timer cannot schedule tasks again, so the field is cleared for
        // onResume to create a new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        
        // Undoes the real-time registration made in onResume.
        CityRelease.getInstance(this).realTime.unregister(this);
    }

	@Override
    public final void onResume() {
        super.onResume();

        // The timer only starts once results exist. The adapter is redrawn at once instead of
        // waiting for the first tick of ActivityTimerTask(3, this) scheduled through
        // MultiHolder.scheduleEveryMinute.
        if (refreshTimer == null && searchTask != null) {
            ActivityTimerTask refreshRunner = new ActivityTimerTask(3, this);

            SearchResultsAdapter adapter = searchTask;

            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }

            refreshTimer = MultiHolder.scheduleEveryMinute(refreshRunner);
        }

        // Registers for real-time data of every line used in the results, each line name once.
        if (connectionRoutes != null) {
            final TimeTableNotifier realTime = CityRelease.getInstance(this).realTime;
            final HashSet lineNames = new HashSet<>();

            for (RouteNode route : connectionRoutes) {
                collectLineNames(route, lineNames);
            }

            realTime.register(this, lineNames);
        }
    }

	@Override
    public final void onBackPressed() {
        // Back is ignored while the search runs, keeping the user on this screen until
        // searchFinished is set.
        if (searchFinished) {
	        super.onBackPressed();
	    }
    }

	@Override
	public final boolean isActive() {
		// True only while the activity is neither finishing nor destroyed.
		return !isDestroyed() && !isFinishing();
	}

	@Override
	public final void deliver(ArrayList list, boolean itemsChanged) {
		// The index is replaced on every delivery, before any UI update is queued.
		routesByStops = TimeTableNotifier.indexByKey(list);
		
		if (searchTask != null) {
			// The screen update is posted to uiHandler so it runs on the main thread; nothing is
			// posted before searchTask is set.
			uiHandler.post(new ScreenCallback(16, this));
		}
	}

}
