/*
 * Function whose behavior is fixed per instance by mode. It maps a stop to its label, a filter
 * item to its id as a string or an Integer, or ignores the input and creates an empty collection.
 */
package app.map;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Function;

import geo.BusStopItem;
import messages.FilterItem;

public final class ElementMapper implements Function {
    public final int mode;

    public ElementMapper(int i) {
        this.mode = i;
    }

    @Override
    public final Object apply(Object p0) {
        switch (this.mode) {
            case 0:
                return ((BusStopItem) p0).label;
            case 1:
                return Integer.toString(((FilterItem) p0).id);
            case 2:
                return Integer.toString(((FilterItem) p0).id);
            case 3:
                // The int id is boxed, so this returns an Integer, not a String as modes 1 and 2
                // do.
                return ((FilterItem) p0).id;
            case 4:
                return ((FilterItem) p0).id;
            case 5:
                // Modes 5 and default ignore the input and return a new empty collection on every
                // call.
                return new ArrayList<>();
            case 6:
                return ((BusStopItem) p0).label;
            default:
                return new HashSet<>(100);
        }
    }
}
