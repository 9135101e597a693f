// Stand-in for a shrunk Kotlin collections internal: the first item of a list.
package app.collections;

import java.util.List;

public final class ListItems {
    public static <T> T select(List<T> items) {
        if (items.isEmpty())
            throw new java.util.NoSuchElementException("List is empty.");
        return items.get(0);
    }
}
