package app.util;

import java.util.List;
import java.util.function.Consumer;

import messages.FilterItem;

/**
 * Sets flagA in mode 0, or flagB in any other mode, when the item's code is listed in codes.
 */
public final class FlagMarker implements Consumer {
    public final int mode;

    public final List codes;

    public FlagMarker(int mode, List codes) {
        this.mode = mode;
        this.codes = codes;
    }

    public void accept(Object obj) {
        int i = this.mode;
        FilterItem item = (FilterItem) obj;
        switch (i) {
            case 0: {
                // The OR keeps a flag that is already set, so flags are never cleared here. codes
                // must hold strings: an Integer 42 would not match "42".
                item.flagA = item.flagA || this.codes.contains(Integer.toString(item.id));
                break;
            }
            default: {
                item.flagB = item.flagB || this.codes.contains(Integer.toString(item.id));
                break;
            }
        }
    }
}
