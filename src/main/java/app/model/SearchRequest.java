package app.model;

import app.map.StopList;

/**
 * Input of one offline connection search: the parameters, both ends and the timetable
 * reachability matrix the engine fills while it runs.
 */
public final class SearchRequest {
    public SearchConnectionParams params;
    public StopList fromStops;
    public StopList toStops;
    public boolean[][] reachable;
}
