/*
 * Pairs a stop index with its BikeStation; callers treat index 0 as no stop selected.
 */
package app.map;

import app.data.BikeStation;

public final class SelectedBusStop {
    public int index;
    public BikeStation busStop;

    public SelectedBusStop(int i, BikeStation busStopStop3) {
        this.index = i;
        this.busStop = busStopStop3;
    }

    public SelectedBusStop() {
    }
}
