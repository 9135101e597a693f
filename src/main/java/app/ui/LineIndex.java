/*
 * Holds one immutable int position, fixed at construction.
 */
package app.ui;

public final class LineIndex {
    public final int position;

    public LineIndex(int idx) {
        this.position = idx;
    }
}
