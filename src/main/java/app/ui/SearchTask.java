/*
 * Runs one of three background jobs and then updates the screen that started it, with mode
 * choosing the job and target holding that screen. Mode 0 fetches the city update list for
 * CityUpdateActivity, and mode 1 loads bike stations for SearchBikesActivity. Any other mode waits
 * for a location fix for SearchConnectionParamFragment. runInBackground writes its outcome into
 * result and extra, onSuccess reads both to build adapters, dialogs or search results, and
 * onFinished restores views for modes 0 and 1.
 */
package app.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import app.glue.ScreenCallback;
import app.model.SearchConnectionParams;
import prefs.AppPreferences;
import app.server.ServerClient;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.DataException;
import app.util.LocationTracker;
import app.util.UiUtils;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.CityUpdateActivity;
import pl.solroren.mobilempk.ui.SearchBikesActivity;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public final class SearchTask extends tasks.BackgroundTask {

  /**
   * Must be the type its mode casts to (CityUpdateActivity, SearchBikesActivity or
   * SearchConnectionParamFragment), or a ClassCastException follows.
   */
  public final Object target;
  public final int mode;

  /**
   * Mode 0 keeps the city list here and the version string in extra; mode 1 keeps non-favorite
   * stations here and favorites in extra; otherwise this holds the fix and extra the search
   * parameters.
   */
  public Object result;
  public Serializable extra;
  /**
   * Selects the entry list in mode 0, skips saving favorites in mode 1, and is passed to
   * openResults in the location mode.
   */
  public final boolean flag;

  @Override
  public final void onSuccess() {
    switch (this.mode) {
      case 0:
        final CityUpdateActivity cityUpdateActivity = (CityUpdateActivity)this.target;
        super.dismissProgress();

        // Called with the raw result before the null check below.
        CityUpdateActivity.offerNearestCity(cityUpdateActivity, null, null, (List)this.result);

        final List<model.City> cities = (List)this.result;
        final String param = (String)this.extra;
        if(cities != null){
            if(!cities.isEmpty()){
                // With flag, the entries pre-checked in runInBackground go straight to a
                // CityUpdateListAdapter.
                if(this.flag){
                    com.google.android.play.core.appupdate.b_2.x(cityUpdateActivity, AppUtils.getReleaseCode());
                    final CityUpdateListAdapter cul = new CityUpdateListAdapter(cityUpdateActivity, cities, true);
                    cityUpdateActivity.getExpandableListView().setAdapter(cul);
                } else{
                    final boolean first = cityUpdateActivity.getIntent().getBooleanExtra("PARAM_FIRST_DOWNLOAD", false);
                    // Without flag, cities are grouped by country in a TreeMap, so groups follow
                    // the natural order of the country strings.
                    final TreeMap<String, List<model.City>> regionMap = new TreeMap<>();
                    for(final model.City city2 : cities){
                        regionMap.computeIfAbsent(city2.country, (n) ->
                            new ArrayList<model.City>()
                        ).add(city2);
                    }
                    final List<List<model.City>> grouped;
                    // Under a Polish locale the Polska group moves to the front; for example
                    // Czechy, Polska, Słowacja becomes Polska, Czechy, Słowacja, and a missing
                    // Polska group leaves the order unchanged.
                    if(!AppUtils.isPolishLocale(cityUpdateActivity)){
                        grouped = new ArrayList<>(regionMap.values());
                    } else{
                        final List<model.City> poland = regionMap.get("Polska");
                        regionMap.remove("Polska");
                        grouped = new ArrayList<>(regionMap.values());
                        if(poland != null){
                            grouped.add(0, poland);
                        }
                    }
                    final CityDownloadAdapter adapter = new CityDownloadAdapter();
                    adapter.groups = ((ArrayList<List<model.City>>) grouped);
                    // False when the activity was started without PARAM_FIRST_DOWNLOAD.
                    adapter.hideUserLines = (first);
                    adapter.inflater = (LayoutInflater.from(cityUpdateActivity));
                    cityUpdateActivity.getExpandableListView().setAdapter(adapter);
                    // A city tap reaches cityUpdateActivity.onChildSelected through the list's child click listener.
                }
            }
            // Shows the dialog only when extra's version is more than one code above the built-in
            // 2.27.803; server fetches set extra to 2.27.803 itself, so only a caller-supplied
            // version can pass.
            if(AppUtils.parseVersionCode("2.27.803") + 1 < AppUtils.parseVersionCode(param)){
                final app.dialog.DialogBuilder aed = new app.dialog.DialogBuilder(cityUpdateActivity);
                final String newBuild = cityUpdateActivity.getString(R.string.newAppVersion) + " " + param;
                ((androidx.appcompat.app.e_2)aed.params).g = (newBuild);
                aed.setNegativeButton(android.R.string.cancel, null);
                aed.setPositiveButton(R.string.download, new CityUpdateClickListener(cityUpdateActivity, 1));
                aed.create().show();
            } else if(cities.isEmpty()){
                int[] linePanelColors = UiUtils.linePanelColors;
                UiUtils.showMessage(cityUpdateActivity, cityUpdateActivity.getString(R.string.noUpdatesFound));
            }
        } else{
            cityUpdateActivity.finish();
        }
        // Runs for null and non-null lists alike, so the check time is stored and notification 1
        // is cancelled even after finish().
        AppUtils.storeCurrentTime(cityUpdateActivity, "CFG_LAST_UPDATE_CHECK_DATE");
        ((NotificationManager)cityUpdateActivity.getSystemService("notification")).cancel(1);
        try{
            // Under a Polish locale group 0 is expanded, which is Polska when that group exists;
            // any failure is only logged.
            if(AppUtils.isPolishLocale(cityUpdateActivity) && cityUpdateActivity.getExpandableListView() != null){
                cityUpdateActivity.getExpandableListView().expandGroup(0);
            }
        } catch(Throwable t){
            AppLog.getInstance().logThrowable(t);
        }
        break;
      case 1:
        final SearchBikesActivity searchBikesActivity = (SearchBikesActivity)this.target;
        super.dismissProgress();
        // Favorites and the remaining stations, as split in runInBackground.
        final ArrayList<app.data.BikeStation> favoriteBikes = (ArrayList<app.data.BikeStation>)this.extra;
        final ArrayList<app.data.BikeStation> otherBikes = (ArrayList<app.data.BikeStation>)this.result;
        final androidx.appcompat.app.ScreenClickListener onRowClickListener = new androidx.appcompat.app.ScreenClickListener(16, this);
        final GroupedFilterAdapter groupedFilterAdapter = new GroupedFilterAdapter();
        groupedFilterAdapter.inflater = LayoutInflater.from(searchBikesActivity);
        groupedFilterAdapter.setHasStableIds(true);
        groupedFilterAdapter.onCheckClickListener = (new androidx.appcompat.app.ScreenClickListener(10, groupedFilterAdapter));
        groupedFilterAdapter.onRowClickListener = onRowClickListener;
        groupedFilterAdapter.titles = (new ArrayList<>(Arrays.asList(searchBikesActivity.getString(R.string.favorites), searchBikesActivity.getString(R.string.nearest), searchBikesActivity.getString(R.string.other))));
        // Three groups in title order: favorites, a nearest group that starts empty, and the
        // others.
        final ArrayList<app.data.BikeStation>[] lists = new ArrayList[]{favoriteBikes, new ArrayList<app.data.BikeStation>(), otherBikes};
        final SearchFilter filter = new SearchFilter();
        filter.callback = (groupedFilterAdapter);
        filter.originalLists = new List[3];
        filter.filteredLists = new List[3];
        // arraycopy copies references, so originalLists and filteredLists start as the same three
        // list objects.
        System.arraycopy(lists, 0, filter.originalLists, 0, 3);
        System.arraycopy(lists, 0, filter.filteredLists, 0, 3);
        groupedFilterAdapter.groupFilter = (filter);
        ((RecyclerView)searchBikesActivity.findViewById(R.id.listView)).setAdapter(groupedFilterAdapter);
        final LocationTracker bikesController = searchBikesActivity.bikesController;
        if(bikesController != null){
            final Location lastLocation = bikesController.lastLocation;
            // Replays the last known fix through dispatchLocation, passing the bearing as an
            // Integer only when the location has one.
            if(lastLocation != null){
                bikesController.dispatchLocation(com.google.android.gms.internal.play_billing.MapHelper.T(lastLocation.getLongitude()), com.google.android.gms.internal.play_billing.MapHelper.Q(bikesController.lastLocation.getLatitude()), bikesController.lastHeading, bikesController.lastLocation.hasBearing() ? java.lang.Integer.valueOf((int)bikesController.lastLocation.getBearing()) : null);
            }
        }
        final String lastQuery = searchBikesActivity.lastQuery;
        // Reapplies a query typed before the reload, so the new adapter starts filtered.
        if(lastQuery != null){
            final SearchFilter groupFilter = groupedFilterAdapter.groupFilter;
            if(groupFilter != null){
                groupFilter.applyFilter(lastQuery, false);
            }
        }
        break;
      default:
        final SearchConnectionParams cp = (SearchConnectionParams)this.extra;
        final SearchConnectionParamFragment fragment = (SearchConnectionParamFragment)this.target;
        super.dismissProgress();

        // A fix at exactly (0.0, 0.0) counts as none and shows the GPS toast, while (0.0, 19.9) is
        // used.
        if(this.result != null && (((Location)this.result).getLatitude() != 0.0 || ((Location)this.result).getLongitude() != 0.0)){
            SearchConnectionParamFragment.applyLocation((Location)this.result, cp);
            // Location updates stop only after the results open; without a fix they keep running.
            fragment.openResults(cp, this.flag);
            fragment.locationHelper.stop(fragment.getHostActivity());
        } else{
            final short[][] search_PROFILE_PARAMS = SearchConnectionParamFragment.SEARCH_PROFILE_PARAMS;
            Toast.makeText(fragment.getContext(), R.string.gpsNotActive, Toast.LENGTH_LONG).show();
        }
        break;
    }
  }

  @Override
  public final void runInBackground() throws Exception {
    try {
      switch (this.mode) {
          case 0:
              final CityUpdateActivity cityUpdateActivity = (CityUpdateActivity)this.target;
              // Without a network the task fails with a DataException carrying the message shown
              // to the user.
              if(!AppUtils.isNetworkAvailable(cityUpdateActivity)){
                  throw new DataException(cityUpdateActivity.getString(R.string.noInternetConnectionWhileCheckUpdate));
              }
              final boolean sandbox = com.google.android.play.core.appupdate.b_2.x(cityUpdateActivity, AppUtils.getReleaseCode());
              final boolean hasUserId = AppUtils.getUserId(cityUpdateActivity) != null;
              // An unset value parses as 0; a stored non-number throws NumberFormatException,
              // which sneakyThrow passes on.
              final int userId = Integer.parseInt(AppPreferences.get(cityUpdateActivity).getString("CFG_USER_ID", "0"));

              final String callerVersion = cityUpdateActivity.getIntent().getStringExtra("PARAM_APP_VERSION");
              this.extra = callerVersion;
              final byte[] callerData = cityUpdateActivity.getIntent().getByteArrayExtra("PARAM_UPDATE_DATA");
              // Caller-supplied update data replaces the server call only when both the version
              // and the bytes are present.
              if(callerVersion != null && callerData != null){
                  this.result = (List)serial.Serializer.deserialize(callerData);
              } else{
                  final ServerClient sc = new ServerClient();
                  if(this.flag){
                      result = sc.fetchUpdateEntries(userId, cityUpdateActivity, null, sandbox && hasUserId);
                  } else{
                      result = sc.fetchUpdates(userId, cityUpdateActivity, sandbox && hasUserId);
                  }
                  // An empty first fetch with PARAM_SHOW_ALL_IF_NOT_INSTALLED set loads the plain
                  // fetchUpdates list, which in the flag case switches from entries to updates.
                  if(((List)this.result).isEmpty() && cityUpdateActivity.getIntent().getBooleanExtra("PARAM_SHOW_ALL_IF_NOT_INSTALLED", false)){
                      result = sc.fetchUpdates(userId, cityUpdateActivity, sandbox && hasUserId);
                  }
                  // Marks the list as checked against this build's own version, which keeps the
                  // new-version dialog in onSuccess hidden.
                  extra = "2.27.803";
                  UiUtils.downloadUserMessage(cityUpdateActivity);
              }
              // Pre-checks main cities and changed line directions so they start selected in the
              // adapter.
              if(this.flag){
                  for(final model.City city : (List<model.City>)this.result){
                      if(city.isMain){
                          city.checked = true;
                      }
                      if(city.lines != null){
                          for(final model.LineDirection i : (List<model.LineDirection>) city.lines){
                              if(i.changed){
                                  i.checked = true;
                              }
                          }
                      }

                  }
              }
              break;
          case 1:
              final SearchBikesActivity searchBikesActivity = (SearchBikesActivity)this.target;
              // Unless flag is set, favorites are saved before loadBikes reads the stations.
              if(!this.flag){
                  int fav = SearchBikesActivity.DEFAULT_FLAG;
                  searchBikesActivity.saveFavoriteBikes();
              }
              result = new ArrayList<app.data.BikeStation>(SearchBikesActivity.loadBikes(searchBikesActivity));
              extra = new ArrayList<app.data.BikeStation>(((ArrayList)this.result).size());
              // Moves favorites from result into extra, keeping order; for example stations A
              // (favorite), B, C (favorite) leave extra = [A, C] and result = [B].
              final Iterator<app.data.BikeStation> iterator = ((ArrayList<app.data.BikeStation>)this.result).iterator();
              while(iterator.hasNext()){
                  final app.data.BikeStation station = iterator.next();
                  if(station.favorite){
                      ((ArrayList)this.extra).add(station);
                      iterator.remove();
                  }
              }
              break;
          default:
              // Waits up to 400 * 50 ms for a location fix
              int n = 0;
              // result is assigned inside the condition, so the loop ends as soon as a fix
              // appears; after 400 tries it is still null and onSuccess shows the GPS toast.
              while(n < 400 && (result = ((SearchConnectionParamFragment)this.target).locationHelper.lastLocation) == null){
                  Thread.sleep(50L);
                  this.updateProgress(1);
                  // From n = 3 on, a ScreenCallback is posted on every pass.
                  if(n > 2){
                      final ScreenCallback r = new ScreenCallback(26, this);
                      handler.post(r);
                  }
                  ++n;
              }
              break;
      }
    } catch (Throwable t) {
      // Any failure, checked or not, leaves through sneakyThrow without being wrapped.
      throw sneakyThrow(t);
    }
  }

  @Override
  public void onFinished() {
    switch (this.mode) {
        case 0:
            final CityUpdateActivity cityUpdateActivity = (CityUpdateActivity)this.target;
            // Mode 0 makes the content visible and the download button usable again.
            cityUpdateActivity.findViewById(R.id.content).setVisibility(View.VISIBLE);
            cityUpdateActivity.findViewById(R.id.download).setEnabled(true);
            break;
        // Mode 1 stops the swipe-refresh indicator; other modes do nothing here.
        case 1:
            ((SwipeRefreshLayout)((SearchBikesActivity)this.target).findViewById(R.id.activity_main_swipe_refresh_layout)).setRefreshing(false);
            break;
    }
  }

  /**
   * Used for modes 0 and 1: c becomes the target while c2 goes to the base task, and mode is taken
   * as given.
   */
  public SearchTask(final MyActivity c, final MyActivity c2, final tasks.Controllable controllable, final boolean flag, final int mode) {
    super(true, false, c2, controllable, true);
    this.mode = mode;
    this.target = c;
    this.flag = flag;
  }
  
  /**
   * Used for the location wait: mode is fixed at 2, and extra holds the search parameters that
   * onSuccess fills with the fix.
   */
  public SearchTask(final SearchConnectionParamFragment target, final Activity activity, final SearchConnectionParams extra, final boolean flag) {
    super(R.string.localizationSearching, true, true, false, activity, false);
    this.mode = 2;
    this.target = target;
    this.extra = extra;
    this.flag = flag;
  }

  // Rethrows checked exceptions from the background work without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    // The cast to T is unchecked because generics are erased at run time, so the original
    // Throwable is thrown unchanged; the throw at the call site tells Java that path ends.
    throw (T)thrown;
  }
}
