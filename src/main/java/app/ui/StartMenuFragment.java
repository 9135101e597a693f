/*
 * Shows the start screen: an ad slot and a list of menu entries. The adapter is told whether a
 * file named bks.dat exists in the release's data folder. onCreateView builds the adapter and
 * attaches it to the recycler. onResume recounts the release snapshots that pass
 * FilterPredicate(2). If that number changed, it stores the count on the news entry and redraws
 * only that row.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import app.base.SearchFragmentHolder;
import app.util.AdManager;
import app.util.AppLog;
import app.util.CityRelease;
import app.util.FilterPredicate;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.NewsActivity;

public class StartMenuFragment extends SearchFragmentHolder {
    public StartMenuAdapter startMenuAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_start_menu, container, false);
        rootView = inflatedView;

        AdManager.showAdInView(rootView, R.id.adMedium, AdManager.getAdTypeFor(rootView.getContext(), getClass()));

        boolean hasNews = false;
        try {
            CityRelease release = CityRelease.getInstance(requireContext());
            // Blocks the thread that creates the view until the release is ready.
            release.waitUntilReady();
            if (new File(release.release.dataDir, "bks.dat").exists()) {
                hasNews = true;
            }
        } catch (Throwable e) {
            AppLog.getInstance();
        }

        StartMenuAdapter startMenuAdapter = new StartMenuAdapter(inflater.getContext(), hasNews);
        startMenuAdapter.clickListener = new com.google.android.material.textfield.ViewClickListener(18, this);
        this.startMenuAdapter = startMenuAdapter;

        RecyclerView startItemRecycler = (RecyclerView) rootView.findViewById(R.id.listView);
        inflater.getContext();
        startItemRecycler.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        startItemRecycler.setAdapter(this.startMenuAdapter);

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        StartMenuAdapter adapter = this.startMenuAdapter;
        // Still null if onCreateView has not run.
        if (adapter != null) {
            Collection snapshots = CityRelease.getInstance(requireActivity()).snapshotList;
            // This count is stored in the news entry's itemId field.
            int count = (int) snapshots.stream().filter(new FilterPredicate(2)).count();
            ArrayList items = adapter.menuItems;
            for (int i = 0; i < items.size(); i++) {
                MenuItemData item = (MenuItemData) items.get(i);
                if (NewsActivity.class.equals(item.activityClass)) {
                    // Only a changed count triggers a redraw, and only of row i.
                    if (item.itemId != count) {
                        item.itemId = count;
                        adapter.notifyItemRangeChanged(i, 1);
                    }
                    // Stops at the first news entry, so any later one is not updated.
                    return;
                }
            }
        }
    }
}
