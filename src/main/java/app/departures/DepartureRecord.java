package app.departures;

import stops.StopInfo;

/** A departure listed with the stop it leaves from. */
public class DepartureRecord {

    public StopInfo stop;
    public int minutes;
}
