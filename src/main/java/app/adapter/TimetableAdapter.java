package app.adapter;

import app.schedule.Trip;
import app.util.ErrorWithDetails;

/**
 * A stop's departures as a list of trips (SimpleTimetable for one route or a composite,
 * LazyTimetable read on demand), shown by the stop timetable screen.
 */
public abstract class TimetableAdapter {

    /** Index of the first trip departing at or after the given minute, or -1. */
    public abstract int getSizeAt(int minute);

    /** The trip at index, or null past the loaded ones. */
    public abstract Trip getItemAt(int index);

    /** The minute the list starts from. */
    public abstract int getItemCount();

    /** Number of trips held. */
    public abstract int getCapacity();

    /** Loads earlier departures. */
    public abstract void setLimit(int minutes) throws ErrorWithDetails;
}
