/*
 * Lists bike stations for the current city, with live bike counts and the user's favourites.
 * onCreate sets up the list, pull-to-refresh and a first load through SearchTask, then creates the
 * GpsRequestCallback that is started, stopped and given permission results by the lifecycle
 * methods. loadBikes waits until CityRelease is ready, fills each station's count from the
 * server's binary reply, and sets its favourite flag from a semicolon-separated city preference.
 * saveFavoriteBikes writes that preference back from the adapter's first group on every pause.
 */
package pl.solroren.mobilempk.ui;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.map.GpsRequestCallback;

import text.StringUtils;

import app.callbacks.MultiHolder;

import app.util.AnalyticsEvent;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.City;
import app.util.CityRelease;

import app.loader.TimetableStore;

import app.loader2.LoaderDialogHolder;
import app.loader2.UiCallbackHandler;

import app.ui.CallbackAdapter;
import app.ui.GroupedFilterAdapter;
import app.ui.SearchTask;

import app.data.BikeStation;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

import widgets.BikesWidgetUpdater;

import app.server.ServerClient;

/**
 * Wyszukiwanie rowerów
 */
public class SearchBikesActivity extends MyActivity {
    public static final int DEFAULT_FLAG = 0;

    public String lastQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bikes_search_window);
        RecyclerView listView = (RecyclerView) findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) findViewById(R.id.activity_main_swipe_refresh_layout);
        swipe.setColorSchemeResources(R.color.color_primary, R.color.green_500, R.color.orange_500);
        swipe.setOnRefreshListener(new CallbackAdapter(1, this));

        loadData(true);

        // The first load starts before bikesController exists. If the controller constructor or
        // the analytics logging throws, the error is only logged and bikesController stays null,
        // which is why the lifecycle methods check it.
        try {
            bikesController = new GpsRequestCallback(this, listView);

            AnalyticsEvent event = AnalyticsEvent.BIKES;
            City loadLastActiveCity = TimetableStore.loadLastActiveCity(this);
            BikesWidgetUpdater.logEvent(this, event, loadLastActiveCity==null?null:loadLastActiveCity.name);
        } catch (Throwable th) {
            AppLog.getInstance().logThrowable(th);
        }
    }


    /**
     * The returned list is a new ArrayList holding the same BikeStation objects as getBookmarks(),
     * so the counts and flags set below are written onto those shared objects. Any failure,
     * checked or not, is rethrown unchanged.
     */
    public static ArrayList loadBikes(Context act) {
        try {
            CityRelease cm = CityRelease.getInstance(act);
            cm.waitUntilReady();

            List<BikeStation> bikeStations = cm.release.getBookmarks();
            ArrayList bikes = new ArrayList(bikeStations);

            Map<Integer, Integer> bikeCounts;
            // When offline the count map stays empty, so every station ends with bikeCount -1.
            if (AppUtils.hasActiveConnection(act)) {
                ServerClient client = new ServerClient();

                City city = CityRelease.getInstance(act).city;

                String apiUrl = StringUtils.concat(new StringBuilder(), ServerClient.apiBaseUrl, "/bikes");
                Hashtable ht = new Hashtable();
                ht.put("cid", Integer.toString(city.cityId));

                bikeCounts = new HashMap<Integer, Integer>();

                // serwer nie zwraca nic jak nie ma
                byte[] data = client.httpGetWithParams(apiUrl, ht, null).toByteArray(-1);
                // The reply is a big-endian int entry count, then for each entry an int station id
                // and one unsigned byte count from 0 to 255. An empty body means no counts. For
                // example, count 2, ids 5 and 9 with counts 3 and 0 give {5=3, 9=0}.
                if (data.length != 0) {
                    ByteArrayInputStream bais = new ByteArrayInputStream(data);
                    DataInputStream dis = new DataInputStream(bais);

                    int length = dis.readInt();
                    for (int i = 0; i < length; i++) {
                        int id = dis.readInt();
                        int count = dis.readUnsignedByte();

                        bikeCounts.put(id, count);
                    }
                }
            } else {
                bikeCounts = new HashMap<Integer, Integer>();
            }


            // favorites stays null when the preference is absent, and then the existing flags are
            // left untouched. An empty string gives an empty list, which clears every flag.
            List<Integer> favorites = null;
            String favsStr = CityRelease.getInstance(act).cityPrefs.getStringValue("CFG_FAV_BIKE_STATION");

            if (favsStr != null) {
                favorites = new ArrayList<Integer>();

                // Empty pieces are skipped and unparsable ones are logged, so "12;;x;7" yields
                // [12, 7].
                String[] ffs = favsStr.split(";");
                for (String ff : ffs) {
                    if (ff.length() == 0) continue;
                    try {
                        favorites.add(Integer.valueOf(ff));
                    } catch (NumberFormatException e) {
                        AppLog.getInstance().logThrowable(e);
                    }
                }
            }

            for (Object bsO : bikes) {
                BikeStation bs = (BikeStation) bsO;
                Integer c = bikeCounts.get(bs.id);
                if (c == null) bs.bikeCount = -1;
                else bs.bikeCount = c;
                if (favorites != null) {
                    bs.favorite = favorites.contains(bs.id);
                }
            }

            return bikes;
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only tells the compiler that this path
            // ends here.
            throw sneakyThrow(th);
        }
    }

    public GpsRequestCallback bikesController;

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (bikesController != null)
            bikesController.onPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bikesController != null)
            bikesController.start(this, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (bikesController != null)
            bikesController.stop(this);

        // Runs after the controller stops, on every pause, so favourites are saved whenever the
        // screen leaves the foreground.
        saveFavoriteBikes();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public final void loadData(boolean showProgress) {

        // When offline this only warns; the load still starts.
        if (!AppUtils.hasActiveConnection(this)) {
            Toast.makeText(this, R.string.noInternetConnection, Toast.LENGTH_SHORT).show();
        }


        LoaderDialogHolder ldd = showProgress ? new LoaderDialogHolder(this, true, getString(R.string.loadingData), false) : null;
        new SearchTask(this, this, ldd, showProgress, 1).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_bike_menu, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem item = menu.findItem(R.id.search);
        SearchView searchView =
                (SearchView) item.getActionView();

        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName())
        );
        searchView.setOnQueryTextListener(new UiCallbackHandler(5, this));
        return true;
    }

    public final void saveFavoriteBikes() {
        try {
            RecyclerView listView = (RecyclerView) findViewById(R.id.listView);
            GroupedFilterAdapter a = (GroupedFilterAdapter) listView.getAdapter();

            // Only group 0 is read. Nothing is written while the adapter or that group is missing,
            // so stored favourites survive a pause that comes before the first load finishes.
            if (a!=null && a.getGroup(0)!=null){
                List<Integer> favIds = new ArrayList<Integer>();
                for (Object bsO : (List) a.getGroup(0)) {
                    BikeStation bs = (BikeStation) bsO;
                    if (bs.favorite) favIds.add(bs.id);
                }

                MultiHolder cityPreferences = CityRelease.getInstance(this).cityPrefs;

                // Ids are joined with ';', so 12 and 7 give "12;7", the same format loadBikes
                // parses; with no favourites an empty string is written.
                StringBuilder favsEnc = new StringBuilder();
                for (Integer brsn : favIds) {
                    if (brsn == null) continue;
                    if (favsEnc.length() > 0) favsEnc.append(';');
                    favsEnc.append(brsn);
                }
                cityPreferences.putStringValue("CFG_FAV_BIKE_STATION", favsEnc.toString());
            }

        } catch (Throwable th) {
            // Failures go to showErrorDialog instead of propagating out of onPause.
            AppLog.getInstance().showErrorDialog(th, this, true);
        }

    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is while
        // the compiler treats it as unchecked. The RuntimeException return type only lets callers
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
