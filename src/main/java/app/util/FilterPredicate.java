package app.util;

import java.util.function.Predicate;

import messages.FilterItem;

/**
 * Mode 0 keeps items with flagA and mode 1 keeps items with flagB. Any other mode keeps items with
 * neither flag.
 */
public final class FilterPredicate implements Predicate {
    public final int mode;

    public FilterPredicate(int mode) {
        this.mode = mode;
    }

    public boolean test(Object obj) {
        int i = this.mode;
        // Throws ClassCastException for anything that is not a FilterItem.
        FilterItem item = (FilterItem) obj;
        switch (i) {
            case 0:
                return item.flagA;
            case 1:
                return item.flagB;
            default:
                // items carrying neither flag
                return !item.flagA && !item.flagB;
        }
    }
}
