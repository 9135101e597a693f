/*
 * List item holding a list of ScheduleInfo times and a JourneyDetails stop, with accessors for
 * minutes taken from the first element and from the element NavigationModeCodec.fromEnd(1, times)
 * returns.
 */
package app.ui;

import java.util.ArrayList;

public final class TripTimeSlot extends ListItem {
    public ArrayList times;
    public app.model.JourneyDetails stop;

    public final int getSecondMinutes() {
        return ((ScheduleInfo) codec.NavigationModeCodec.fromEnd(1, times)).minute;
    }

    public final int getAdjustedMinutes() {
        byte difference = ((ScheduleInfo) codec.NavigationModeCodec.fromEnd(1, times)).flags;
        // Byte.MIN_VALUE in flags means no adjustment; otherwise the signed flags value is added,
        // e.g. minute 120 with flags -3 gives 117.
        return difference == Byte.MIN_VALUE ? getSecondMinutes() : getSecondMinutes() + difference;
    }

    public final int getFirstMinutes() {
        // An empty times list makes get(0) throw IndexOutOfBoundsException.
        return ((ScheduleInfo) times.get(0)).minute;
    }
}
