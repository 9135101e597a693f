/*
 * Keeps a full item list and a filtered view of it, with an optional header row in front and a
 * footer row that stands in when the filtered list is empty. applyFilter replaces filteredItems
 * and lastFilter, while getCount and getItem read the header, footer and current filteredItems to
 * map row positions. Matching uses the word arrays from DataSource.splitWords against the text or
 * name of each LabeledText or BusStopItem, also when it is wrapped in a ListItemWrapper.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import model.DataSource;
import app.schedule.LabeledText;
import geo.BusStopItem;
import app.util.UtilFunctions;

public class FilterableList {

    public final LineIndex header;
    public List items;
    public final boolean filterable;
    public final boolean filterDisabled;
    public List filteredItems;
    public String lastFilter;
    public final StopRowState footer;

    public FilterableList(LineIndex header, List items, boolean filterable, boolean filterDisabled, StopRowState footer) {
        this.header = header;
        this.items = items;
        this.filterable = filterable;
        this.filterDisabled = filterDisabled;
        // Until applyFilter first runs with text, both fields point at the same list.
        this.filteredItems = items;
        this.footer = footer;
    }

    /**
     * Returns null for a null list. Otherwise keeps order and keeps only items whose text or stop
     * name DataSource.matches accepts; any other item type is passed to throwState, and null is
     * returned.
     */
    public static ArrayList filter(List items, char[][] items2) {
        if (items == null)
            return null;
        ArrayList filtered = new ArrayList(items.size());
        Object item;
        for (int p = 0, s = items.size(); p < s; p++) {
            item = items.get(p);
            if (item instanceof LabeledText) {
                if (DataSource.matches(((LabeledText) item).text, items2))
                    filtered.add(item);
            } else if (item instanceof BusStopItem) {
                if (DataSource.matches(((BusStopItem) item).name, items2))
                    filtered.add(item);
            } else if (item instanceof ListItemWrapper && ((ListItemWrapper) item).value instanceof LabeledText) {
                if (DataSource.matches(((LabeledText) ((ListItemWrapper) item).value).text, items2))
                    filtered.add(item);
            } else if (item instanceof ListItemWrapper && ((ListItemWrapper) item).value instanceof BusStopItem) {
                if (DataSource.matches(((BusStopItem) ((ListItemWrapper) item).value).name, items2))
                    filtered.add(item);
            } else {
                UtilFunctions.throwState("Unknown object " + item.getClass().getName());
                return null;
            }
        }
        return filtered;
    }

    public Object getItem(int pos) {
        // Example with a header, a footer and an empty filtered list: position 0 gives the header
        // and position 1 the footer. Positions past the filtered list return null.
        if (header != null) {
            if (pos == 0)
                return header;
            --pos;
        }
        if (pos == 0 && filteredItems.isEmpty() && footer != null)
            return footer;
        try {
            return filteredItems.get(pos);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Synchronized so that concurrent calls do not interleave their updates of filteredItems and
     * lastFilter.
     */
    public synchronized void applyFilter(CharSequence param) {
        if (filterDisabled || param == null || param.length() == 0) {
            filteredItems = items;
            lastFilter = null;
        } else if (filterable) {
            // With filterable set, any non-empty text yields an empty result, and lastFilter is
            // left as it was.
            filteredItems = new ArrayList(0);
        } else {
            String text = param.toString().trim();
            char[][] chars = DataSource.splitWords(text);
            String lastFilterToLength = lastFilter;
            // a longer text containing the previous one can only narrow the previous result
            if (lastFilterToLength != null && text.contains(lastFilterToLength))
                filteredItems = filter(filteredItems, chars);
            else
                filteredItems = filter(items, chars);
            // Remembered so that the next call can tell whether its text extends this one.
            lastFilter = text;
        }
    }

    public int getCount() {
        int res;
        // Example: an empty filter result with header and footer counts 0, then 1 for the footer,
        // then 2 for the header. With no footer it stays 0, and the header is not counted either.
        if (filterable && lastFilter != null && lastFilter.length() > 0)
            res = 0;
        else {
            res = filteredItems.size();
            if (res == 0 && footer != null)
                res += 1;
            if (res != 0 && header != null)
                res += 1;
        }
        return res;
    }
}
