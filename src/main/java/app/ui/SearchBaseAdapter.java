package app.ui;

public abstract class SearchBaseAdapter extends ListItem {
    public int index;
    /**
     * Start and end times are boxed, so either can be null.
     */
    public Integer endTime;
    public Integer startTime;
}
