/*
 * Pairs a title and subtitle with an arbitrary payload.
 */
package app.ui;

public final class ListEntry {
    public String title;
    public String subtitle;
    public Object payload;
}
