/*
 * Shows a line-picking grid: onCreateView inflates the layout, hides its content behind a loading
 * view and starts a LineLoader. populateGrid puts the given preferred lines first, sorted, and
 * connects the grid's adapter, click listener and search watcher. It reads rootView, so it must
 * run after onCreateView.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.components.LoadingView;
import pl.solroren.mobilempk.ui.selectable.SelectableFragment;
import pl.solroren.mobilempk.utils.ErrorReporter;
import pl.solroren.mobilempk.utils.LineRepository;
import pl.solroren.mobilempk.utils.ListSorter;

public class SelectLineFragment extends SelectableFragment {
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_select_line, container, false);

            LoadingView loadingView = new LoadingView(getHostActivity(), true, R.string.loadingData, false, 0, 100);
            // The cast assumes the layout root is a ViewGroup, so the loading view can be added
            // beside the hidden content.
            rootView.findViewById(R.id.content).setVisibility(View.GONE);
            ((ViewGroup) rootView).addView(loadingView.getView());

            new LineLoader(this, true, false, getHostActivity(), loadingView).start();

        } catch (Throwable th) {
            // Errors are reported, not rethrown, so rootView may be returned null if inflation
            // failed.
            ErrorReporter.getInstance().report(th, getHostActivity(), false);
        }

        return rootView;
    }

    /**
     * people is changed in place. With people [7, 2, 5] and preferred [5, 7], people becomes [2]
     * and selectedLines becomes [5, 7] before sorting.
     */
    final void populateGrid(List people, Set selected) {
        List<String> selectedLines = new ArrayList<>();

        // Preferred lines that are present are moved to the front of the list, sorted
        for (String line : (List<String>) LineRepository.getInstance(getHostActivity()).getPreferredLines())
            if (people.remove(line))
                selectedLines.add(line);

        // A preferred line listed twice is moved only once, since the second remove finds nothing.
        Set<String> selectedLinesSet = new HashSet<>(selectedLines);
        ListSorter.sort(selectedLines);
        // Lines that are not preferred keep their original order after the sorted preferred ones.
        selectedLines.addAll(people);

        LineGridAdapter adapter = new LineGridAdapter(this, selectedLines, selected, selectedLinesSet, getSelectionHandler());
        GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new GridItemClickListener(this));

        TextWatcher watcher = new SearchTextWatcher(this, adapter);

        EditText search = (EditText) rootView.findViewById(R.id.search);
        // Each call adds another watcher to the same field.
        search.addTextChangedListener(watcher);
    }
}
