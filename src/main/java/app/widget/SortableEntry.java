/*
 * Holds one row's flattened text and its departure-minute sortKey.
 */
package app.widget;

public final class SortableEntry {
    public int sortKey;
    public String text;
}
