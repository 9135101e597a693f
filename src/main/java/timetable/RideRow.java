package timetable;

import model.BusStopItem;

/** One stop of a ride in the ride table: the stop and the departure time there. */
public class RideRow {
    public int minuteOfDay;
    public String timeText;
    public BusStopItem stop;
    /** Index of the stop in its direction. */
    public int stopIndex;
}
