package pl.solroren.mobilempk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.model.settings.ShortcutButton;

/**
 * Rows of the shortcut buttons: the name and the stop or point it leads to. A tapped row goes to
 * {@link #onShortcutClick}.
 */
public abstract class ShortcutListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<ShortcutButton> shortcuts;

    public ShortcutListAdapter(Context context, ArrayList<ShortcutButton> shortcuts) {
        this.inflater = LayoutInflater.from(context);
        this.shortcuts = shortcuts;
    }

    protected abstract void onShortcutClick(ShortcutButton shortcut);

    public ArrayList<ShortcutButton> getShortcuts() {
        return shortcuts;
    }

    @Override
    public int getCount() {
        return shortcuts.size();
    }

    @Override
    public Object getItem(int position) {
        return shortcuts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.two_line_dialog_list_row, parent, false);
        final ShortcutButton shortcut = shortcuts.get(position);
        ((TextView) row.findViewById(R.id.line1)).setText(shortcut.name);
        ((TextView) row.findViewById(R.id.line2)).setText(shortcut.isBusStop() ? shortcut.busStop : shortcut.address);
        row.setOnClickListener(v -> onShortcutClick(shortcut));
        return row;
    }
}
