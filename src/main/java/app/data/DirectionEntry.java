package app.data;

import model.BusStopItem;

/** A stop of a direction found for a map stop; the stop's direction is the entry's direction. */
public class DirectionEntry extends BusStopItem {
}
