package app.ui;

import app.items.StopEntry;
import app.schedule.LabeledText;

// Can wrap different types of list items to show
public final class ListItemWrapper {

    /**
     * Only the two constructors set it, so no other type appears.
     */
    public final Object value; // StopEntry or LabeledText

    public ListItemWrapper(LabeledText item) {
        value = item;
    }

    public ListItemWrapper(StopEntry item) {
        value = item;
    }

}
