package groups;

import app.util.IntList;

import java.io.Serializable;

/**
 * A user group of stops (CG.dat): stops within it count as one place, changing between them takes
 * changeTime minutes. id is the group's id in the name table.
 */
public class BusStopGroup implements Serializable {

    public int id;
    public String name;
    /** Name ids of the stops. */
    public IntList busStops;
    public int changeTime;

    @Override
    public String toString() {
        return name;
    }
}
