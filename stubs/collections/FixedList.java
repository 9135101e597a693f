// Stand-in for a shrunk immutable list used by Play Billing.
package collections;

import java.util.AbstractList;

public final class FixedList extends AbstractList<Object> {
    private final Object[] items;

    public FixedList(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
