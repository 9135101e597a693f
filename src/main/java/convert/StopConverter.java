package convert;

import model.BusStopItem;
import stops.ConnectionStop;

/**
 * Copies a timetable stop into the by-value form that favourites keep.
 */
public final class StopConverter {

    public static ConnectionStop convert(BusStopItem item) {
        ConnectionStop stop = new ConnectionStop();
        stop.line = item.direction.line.name;
        stop.direction = item.direction.index;
        stop.index = item.index;
        stop.nameId = item.nameId;
        stop.name = item.direction.line.name + " - " + item.direction.name;
        return stop;
    }
}
