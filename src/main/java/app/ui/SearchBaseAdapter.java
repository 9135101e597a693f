package app.ui;

public abstract class SearchBaseAdapter extends ListItem {
    public int index;
    /** Minute of the week the row stands for. */
    public int minute;
    /**
     * Start and end times are boxed, so either can be null.
     */
    public Integer endTime;
    public Integer startTime;
}
