package app.ui;

import geo.BusStopItem;
import app.schedule.LabeledText;

// Can wrap different types of list items to show
public final class ListItemWrapper {

    /**
     * Only the two constructors set it, so no other type appears.
     */
    public final Object value; // BusStopItem or LabeledText

    public ListItemWrapper(LabeledText item) {
        value = item;
    }

    public ListItemWrapper(BusStopItem item) {
        value = item;
    }

}
