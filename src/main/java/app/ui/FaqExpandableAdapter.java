/*
 * Shows FAQ entries as an expandable list: each group shows an entry's title, and its single child
 * shows the same entry's text parsed as HTML. Neither field is initialised here, so both must be
 * assigned before addEntry or any list callback runs.
 */
package app.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.solroren.mobilempk.R;

public final class FaqExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Holds FaqEntry objects; group and child lookups both index it by group position.
     */
    public ArrayList entries;
    public LayoutInflater inflater;

    public final void addEntry(String title, String text) {
        FaqEntry item = new FaqEntry();
        item.title = title;
        item.text = text;
        entries.add(item);
    }

    @Override
    public final Object getChild(int pos, int pos2) {
        return entries.get(pos);
    }

    @Override
    public final long getChildId(int pos, int p2) {
        // Example: group 3, child 0 gives 3072.
        return pos * 1024 + p2;
    }

    @Override
    public final View getChildView(int pos, int p2, boolean need, View view, ViewGroup vg) {
        if (view == null)
            view = inflater.inflate(R.layout.faq_child_row, vg, false);

        ((TextView) view.findViewById(R.id.text)).setText(Html.fromHtml(((FaqEntry) entries.get(pos)).text));

        return view;
    }

    @Override
    public final int getChildrenCount(int pos) {
        // Each group has one child, holding the answer.
        return 1;
    }

    @Override
    public final Object getGroup(int pos) {
        return entries.get(pos);
    }

    @Override
    public final int getGroupCount() {
        return entries.size();
    }

    @Override
    public final long getGroupId(int pos) {
        return pos * 1024;
    }

    @Override
    public final View getGroupView(int pos, boolean need, View view, ViewGroup vg) {
        if (view == null)
            view = inflater.inflate(R.layout.faq_group_row, vg, false);

        ((TextView) view.findViewById(R.id.text)).setText(((FaqEntry) entries.get(pos)).title);
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int pos, int p2) {
        return true;
    }
}
