package app.ui;

/**
 * Edges start at zero and visible at false until set.
 */
public abstract class ItemLayoutBase {

    public boolean visible;
    /** Set on the last row of the list. */
    public boolean atEnd;

    public int left;
    public int right;
    public int top;
    public int bottom;

}
