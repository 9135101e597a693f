package favorites;

import stops.ConnectionStop;

import java.util.ArrayList;

/**
 * Lines at a stop or a group of stops: the departures of every listed line stop in one timetable.
 */
public class FavoriteElement extends FavoriteItem {

    /** The line stops (ConnectionStop). */
    public ArrayList stops = new ArrayList();
}
