/*
 * Shows and edits the stop ids of one bus-stop group, picked by PARAM_GROUP_GUID. The adapter
 * works on the group's own IntList, so adding or deleting a stop changes the loaded group in
 * place. The modified flag records such changes, and they are written out only when Back is
 * pressed, through loader.reset() followed by save(). New stops come from SearchBusStopActivity,
 * limited to bus stops, and are turned into stop ids by name.
 */
package pl.solroren.mobilempk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.ui.StopNameAdapter;
import app.util.AppLog;
import app.util.CityRelease;
import app.util.IntList;

import java.util.HashMap;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyListActivity;

import app.model.SearchPoint;
import app.model.SearchPointBusStop;

import groups.BusStopGroup;

import model.DataSource;

public class PackageGroupBusStopsActivity extends MyListActivity {

    /**
     * Set by every add and delete; only the Back key handling reads it.
     */
    public boolean modified = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.package_group_bus_stops_window);

        try {
            Intent intent = getIntent();
            // -1 is used when the extra is missing.
            int guid = intent.getIntExtra("PARAM_GROUP_GUID", -1);
            
            CityRelease release = CityRelease.getInstance(PackageGroupBusStopsActivity.this);
            release.waitUntilReady();
            BusStopGroup group = release.loader.findGroup(guid);
            setTitle(group.name);
            
            // The adapter gets the group's own IntList, not a copy, so removeAt and add below
            // change the group directly.
            IntList stops = group.busStops;
            DataSource network = CityRelease.getInstance(PackageGroupBusStopsActivity.this).getNetwork();
            StopNameAdapter adapter = new StopNameAdapter();
            adapter.textCache = new HashMap<>();
            adapter.namer = network;
            adapter.stops = stops;
            adapter.inflater = LayoutInflater.from(this);
            setListAdapter(adapter);
        } catch (Throwable th) {
            AppLog.getInstance().showErrorDialog(th, this, true);
        }

        // Registered after the try block, so it happens even when loading failed.
        registerForContextMenu(getListView());
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Persists only on Back and only when something changed. reset runs before save, in the
        // same order as the group delete in PackageGroupsActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (modified) {
                try {
                    CityRelease release = CityRelease.getInstance(PackageGroupBusStopsActivity.this);
                    release.waitUntilReady();
                    release.loader.reset();
                    
                    CityRelease release2 = CityRelease.getInstance(PackageGroupBusStopsActivity.this);
                    release2.waitUntilReady();
                    release2.loader.save();
                } catch (Throwable th) {
                    // Failures here are only logged, and super.onKeyDown still runs so that Back
                    // goes ahead.
                    AppLog.getInstance().logThrowable(th);
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.addBusStop:
            // The search screen is limited to bus stops, with groups and addresses hidden, so its
            // result can be cast to SearchPointBusStop.
            Intent intent = new Intent(this, SearchBusStopActivity.class);
            intent.putExtra("PARAM_SHOW_BUS_STOPS", true);
            intent.putExtra("PARAM_SHOW_GROUPS", false);
            intent.putExtra("PARAM_SHOW_ADDRESSES", false);
            
            startActivityForResult(intent, 1);
            
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
        case 1:
            try {
                int guid = getIntent().getIntExtra("PARAM_GROUP_GUID", -1);
                
                CityRelease release = CityRelease.getInstance(PackageGroupBusStopsActivity.this);
                release.waitUntilReady();
                BusStopGroup group = release.loader.findGroup(guid);
                
                // The search result comes back as a string and is parsed back into a search point.
                // The stop is then found by its name.
                SearchPointBusStop point = (SearchPointBusStop) SearchPoint.fromString(data.getStringExtra("PARAM_SEARCH_POINT"));
                int stopId = CityRelease.getInstance(PackageGroupBusStopsActivity.this).getNetwork().findStopId(1, point.busStopName);
                
                IntList stops = group.busStops;
                // Scans the first size entries of the backing array for the same id. Example: with
                // stops [12, 40] and a pick of 40, a toast names the stop and the method returns
                // without changing anything or setting modified.
                for (int in = 0, size = stops.size; in < size; in++) {
                    if (stops.data[in] == stopId) {
                        Toast.makeText(this, getString(R.string.busStopAlreadyExistsInGroup, CityRelease.getInstance(PackageGroupBusStopsActivity.this).getNetwork().getString(stopId)), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                
                // Appended at the end of the list, and the refresh below shows it at once.
                stops.add(stopId);

                modified = true;

                ((StopNameAdapter) getListAdapter()).notifyDataSetChanged();
            } catch (Throwable th) {
                AppLog.getInstance().showErrorDialog(th, this, true);
            }

            break;
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.package_group_bus_stops_context, menu);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

            switch (item.getItemId()) {
            case R.id.delete:
                modified = true;

                StopNameAdapter adapter = (StopNameAdapter) getListAdapter();
                // Removes by row position straight from the group's list; nothing is saved until
                // Back.
                adapter.stops.removeAt(info.position);
                adapter.notifyDataSetChanged();

                return true;
            default:
                return super.onContextItemSelected(item);
            }
        } catch (Throwable th) {
            // Context-menu failures are only logged here, and true is returned so the menu counts
            // as handled.
            AppLog.getInstance().logThrowable(th);
            return true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.package_group_bus_stops, menu);

        return true;
    }
}
