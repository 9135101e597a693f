package selection;

import stops.StopInfo;

/**
 * A row of a checkbox list: the stop it shows and whether it is checked.
 */
public class SelectableItem {
    public StopInfo info;
    public boolean selected;
}
