/*
 * Holds a connection result with its first and last schedule entries, an item count and a saved
 * scroll position.
 */
package app.ui;

import app.model.ConnectionResult;

public final class ItemState extends SearchBaseAdapter {
    public ScheduleInfo firstItem;
    public ScheduleInfo lastItem;
    public final ConnectionResult source;
    public int itemCount;
    public int scrollPosition;

    public ItemState(ConnectionResult source) {
        this.source = source;
    }
}
