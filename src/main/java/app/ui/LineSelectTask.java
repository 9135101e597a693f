/*
 * Builds the line list for the line-selection grid in the background and installs it when done.
 * runInBackground collects every timetable name plus the release's schedule names. onSuccess puts
 * recently used lines first and sets up the grid adapter, click listener and search watcher.
 * onFinished reveals the content. onSuccess reads the lines and recentLines fields filled in
 * runInBackground.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.android.gms.internal.ads.iq0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import tasks.BackgroundTask;
import model.ClassDef;
import app.util.AppUtils;
import app.util.CityRelease;
import pl.solroren.mobilempk.R;

public final class LineSelectTask extends BackgroundTask {
    public List recentLines;
    public ArrayList lines;
    public final LayoutInflater inflater;
    public final SelectLineFragment owner;

    public LineSelectTask(SelectLineFragment owner, Activity activity, iq0 progress, LayoutInflater inflater) {
        super(true, false, activity, progress, true);
        this.owner = owner;
        this.inflater = inflater;
    }

    @Override
    public final void runInBackground() throws Exception {
        ArrayList lines = new ArrayList();
        // Assigned before filling, so the field and the local refer to the same list.
        this.lines = lines;

        CityRelease release = CityRelease.getInstance(this.owner.requireActivity());
        // Blocks this background call until the release data is ready.
        release.waitUntilReady();

        for (ClassDef timeTable : (Collection<ClassDef>) release.release.timeTables.values()) {
            lines.add(timeTable.name);
        }

        release = CityRelease.getInstance(this.owner.requireActivity());
        release.waitUntilReady();

        recentLines = release.release.listScheduleNames();
        // Removing and then adding lists each schedule name only once, even if it was already a
        // timetable name. The sort by AppUtils.sorter restores the order. Example: names 1 and 2
        // with schedule names 2 and 3 leave 1, 2 and 3, once each.
        if (recentLines.size() > 0) {
            lines.removeAll(recentLines);
            lines.addAll(recentLines);
            lines.sort(AppUtils.sorter);
        }
    }

    @Override
    public final void onSuccess() {
        dismissProgress();
        ArrayList items = this.lines;
        // The schedule names become the adapter's starred set, which the fragment's context menu
        // checks.
        HashSet starredSet = new HashSet(this.recentLines);
        SelectLineFragment sf = this.owner;
        ArrayList filtered = new ArrayList(sf.filterRecentLines(items));
        HashSet filteredSet = new HashSet(filtered);
        // The full list follows the recent ones, so a recent line appears twice: once at the top
        // and once in its sorted place.
        filtered.addAll(items);

        SelectLineAdapter adapter = new SelectLineAdapter(filtered, starredSet, filteredSet, this.inflater);

        GridView view = (GridView) sf.rootView.findViewById(R.id.gridView);
        view.setAdapter(adapter);
        // The click listener gets the full list without the recent-line prefix.
        view.setOnItemClickListener(new androidx.appcompat.app.LineClickListener(1, sf, items));

        EditText searchField = (EditText) sf.rootView.findViewById(R.id.search);
        searchField.addTextChangedListener(new androidx.appcompat.widget.FilterTextWatcher(3, adapter));
    }

    @Override
    public final void onFinished() {
        // Undoes the GONE set in onCreateView while loading.
        this.owner.rootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
    }
}
