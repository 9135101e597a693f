package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collection helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** A new list holding the elements in iteration order; later changes to the source do not show. */
    public static List toList(Collection items) {
        return new ArrayList(items);
    }
}
