/*
 * Shows the lines in a grid filled through LoadingTask, with a SearchView in the options menu
 * whose queries go to UiCallbackHandler(8, this). Only starred rows of SelectLineAdapter get a
 * context menu. Its single action drops the line from the adapter and from CityRelease's last-used
 * lines. onResume reloads that last-used list into the adapter once both the adapter and
 * CityRelease exist.
 */
package pl.solroren.mobilempk.ui;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.widget.SearchView;

import app.loader2.UiCallbackHandler;
import app.map.LoadingTask;
import app.ui.SelectLineAdapter;
import app.util.AppLog;
import app.util.CityRelease;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

/**
 * Ekran wyświetlania i wyszukiwania linii.
 */
public class SelectLineActivity extends MyActivity {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_select_line);

            if (getSupportActionBar() != null) {
              getSupportActionBar().setDisplayHomeAsUpEnabled(true);
              getSupportActionBar().setHomeButtonEnabled(true);
            }

            registerForContextMenu(findViewById(R.id.gridView));

            new LoadingTask(this, this).execute();
        }  catch (Throwable t) {
            AppLog.getInstance().showErrorDialog(t, this, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.select_line_menu, menu);

        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView)menu.findItem(R.id.search).getActionView();

        // Ties the SearchView to this activity's searchable configuration from SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        final SearchView.OnQueryTextListener listener = new UiCallbackHandler(8, this);

        searchView.setOnQueryTextListener(listener);

        return true;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	 super.onCreateContextMenu(menu, v, menuInfo);

         final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

         final SelectLineAdapter adapter = (SelectLineAdapter) ((GridView)findViewById(R.id.gridView)).getAdapter();

         // Non-starred rows return before inflating, so their context menu gets no entries.
         if (!adapter.isStarredAt(info.position)) {
             return;
         }

         MenuInflater inflater = getMenuInflater();
         inflater.inflate(R.menu.select_line_context, menu);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            final SelectLineAdapter adapter = (SelectLineAdapter) ((GridView)findViewById(R.id.gridView)).getAdapter();

            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

            // info.position indexes filteredItems, the list shown in the grid, not items.
            final String t = (String) adapter.filteredItems.get(info.position);

            switch (item.getItemId()) {
                case R.id.deleteLastUsedLine:
                    // The line leaves items and filteredItems only if it was starred;
                    // removeLastUsedLine runs either way.
                    if (adapter.starredItems.remove(t)) {
                        adapter.items.remove(t);
                        adapter.filteredItems.remove(t);
                    }

                    adapter.notifyDataSetChanged();
                    adapter.notifyDataSetInvalidated();

                    CityRelease.getInstance(this).removeLastUsedLine(t);

                    return true;
            }

            return super.onContextItemSelected(item);
        }
        catch (Throwable t) {
            // Errors are only logged, and the item still counts as handled.
            AppLog.getInstance().logThrowable(t);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        GridView gridView = (GridView)findViewById(R.id.gridView);
        // Skipped before the grid has an adapter or before CityRelease is initialised, so a resume
        // during loading leaves the adapter alone.
        if (gridView != null && gridView.getAdapter() != null && CityRelease.isInitialized()) {
            CityRelease city = CityRelease.getInstance(this);
            ((SelectLineAdapter)gridView.getAdapter()).updateItems(city.getLastUsedLines());
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

}
