/*
 * Chains several filterable lists into one list, with an optional header entry first. Positions
 * are mapped by walking the children in order and subtracting each child's count. A query is
 * passed on to every child. A filterable composite shows nothing while a query is set.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeSource extends FilterableList {
    public final ArrayList children;
    public boolean hasQuery;

    @Override
    public final synchronized void applyFilter(CharSequence query) {
        // Any non-empty query sets the flag, and both null and empty clear it.
        this.hasQuery = query != null && query.length() > 0;
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            ((FilterableList) obj).applyFilter(query);
        }
    }

    public CompositeSource(LineIndex header, boolean filterable, FilterableList... filterableListArr) {
        super(header, null, filterable, false, null);
        ArrayList arrayList = new ArrayList(filterableListArr.length);
        int length = filterableListArr.length;
        for (int i = 0; i < length; i++) {
            FilterableList filterableList = filterableListArr[i];
            // Null children are dropped, so callers can pass optional lists.
            if (filterableList != null) {
                arrayList.add(filterableList);
            }
        }
        this.children = arrayList;
    }

    @Override
    public final int getCount() {
        // When the composite itself is filterable, an active query hides it entirely.
        if (this.filterable && this.hasQuery) {
            return 0;
        }
        int total = 0;
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            int count = ((FilterableList) obj).getCount() + total;
            total = count;
        }
        // An empty composite hides its header as well, so the header never appears alone.
        if (total == 0) {
            return 0;
        }
        // Example: a header plus children of 3 and 2 items gives 6.
        return this.header != null ? total + 1 : total;
    }

    @Override
    public final Object getItem(int position) {
        LineIndex startItem = this.header;
        // Position 0 is the header, and later positions shift down by one. Example: with children
        // of 3 and 2 items, position 5 becomes 4, passes the first child (4-3=1) and returns item
        // 1 of the second child.
        if (startItem != null) {
            if (position == 0) {
                return startItem;
            }
            position--;
        }
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            FilterableList fl = (FilterableList) obj;
            if (position >= fl.getCount()) {
                position -= fl.getCount();
            } else {
                return fl.getItem(position);
            }
        }
        // Reached only when the position lies past every child's items.
        return null;
    }
}
