/*
 * Shows a grid of transit lines with a search field, recent lines first, and a context menu to
 * forget a recently used line. onCreateView inflates the layout, hides the content behind a
 * progress view and starts LineSelectTask. That task later fills the grid through rootView and
 * filterRecentLines. The menu is offered only for starred items. Deleting one updates the
 * adapter's lists and the release's last-used record.
 */
package app.ui;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.internal.ads.iq0;

import java.util.ArrayList;
import java.util.List;

import app.base.SearchFragmentHolder;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.CityRelease;
import pl.solroren.mobilempk.R;

public class SelectLineFragment extends SearchFragmentHolder {
    /**
     * Set in onCreateView and read by LineSelectTask after loading. It stays null if inflation
     * threw.
     */
    public View rootView;

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            GridView gridView = (GridView) findView(R.id.gridView);
            SelectLineAdapter adapter = (SelectLineAdapter) gridView.getAdapter();
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // The menu position indexes the filtered list, which is what the grid shows.
            String lineName = (String) adapter.filteredItems.get(menuInfo.position);
            int itemId = item.getItemId();
            boolean isDelete = true;
            if (itemId == R.id.deleteLastUsedLine) {
                // The other lists change only if the name was starred, and the release record is
                // cleared either way. List.remove drops only the first occurrence of the name.
                if (adapter.starredItems.remove(lineName)) {
                    adapter.items.remove(lineName);
                    adapter.filteredItems.remove(lineName);
                }
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetInvalidated();
                CityRelease release = CityRelease.getInstance(requireActivity());
                release.removeLastUsedLine(lineName);
            } else {
                // Returning false leaves unknown menu items to other handlers.
                isDelete = false;
            }
            return isDelete;
        } catch (Throwable e) {
            AppLog.getInstance().logThrowable(e);
            return true;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_select_line, container, false);
            View content = rootView.findViewById(R.id.content);

            iq0 progress = new iq0(null, requireActivity(), true, R.string.loadingData, false);

            // Stays hidden until LineSelectTask's onFinished shows it again.
            content.setVisibility(View.GONE);
            ((ViewGroup) rootView).addView((View) progress.B);
            // Registers this fragment, so onCreateContextMenu runs on a long press in the grid.
            rootView.findViewById(R.id.gridView).setOnCreateContextMenuListener(this);

            new LineSelectTask(this, requireActivity(), progress, inflater).execute();
        } catch (Throwable e) {
            // After a failure the possibly null rootView is still returned.
            AppLog.getInstance().showErrorDialog(e, requireActivity(), false);
        }
        return rootView;
    }

    public final ArrayList filterRecentLines(List lines) {
        ArrayList result = new ArrayList();
        for (String lastUsedLine : (List<String>) CityRelease.getInstance(requireActivity()).getLastUsedLines()) {
            if (lines.contains(lastUsedLine) && !result.contains(lastUsedLine)) {
                result.add(lastUsedLine);
            }
        }
        result.sort(AppUtils.sorter);
        return result;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        SelectLineAdapter adapter = (SelectLineAdapter) ((GridView) findView(R.id.gridView)).getAdapter();
        // Only starred positions get a menu, so the delete item is offered only for starred lines.
        if (!adapter.isStarredAt(info.position)) return;
        requireActivity().getMenuInflater().inflate(R.menu.select_line_context, menu);
    }
}
