package app.selectable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import java.util.List;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.AbstractSelectableActivity;
import selection.SelectableItem;

/**
 * The rows of a selectable list: the screen fills each row's texts, and the row's checkbox
 * shows and toggles the item's selected flag.
 */
public final class CheckboxAdapter extends ArrayAdapter<SelectableItem> {

    private final AbstractSelectableActivity activity;
    private final int layout;

    public CheckboxAdapter(Object task, AbstractSelectableActivity activity, List<SelectableItem> items, int layout) {
        super(activity, layout, items);
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(layout, parent, false);
        final SelectableItem item = getItem(position);
        activity.onSelectItem(row, item);
        CheckBox check = (CheckBox) row.findViewById(R.id.check);
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.selected);
        check.setOnCheckedChangeListener((button, checked) -> item.selected = checked);
        return row;
    }
}
