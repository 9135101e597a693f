package common;

import java.util.Comparator;

import app.ui.ListEntry;
import app.util.AppUtils;
import model.BusStopItem;

/**
 * Orderings of the stop-platform chooser; kind picks one: 11 platforms by line name, then
 * direction name; 12 list entries by title.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        if (kind == 11) {
            BusStopItem a = (BusStopItem) o1;
            BusStopItem b = (BusStopItem) o2;
            int byLine = AppUtils.nameComparator.compare(a.direction.line.name, b.direction.line.name);
            return byLine != 0 ? byLine : AppUtils.collator.compare(a.direction.name, b.direction.name);
        }
        return AppUtils.collator.compare(((ListEntry) o1).title, ((ListEntry) o2).title);
    }
}
