package model;

/**
 * One stop of a direction. nameId indexes the name table (NR.dat3) and is the stop id used by
 * the stop index; position is the point id of the stop's coordinates.
 */
public class BusStopItem {

    public short index;
    public int nameId;
    public String name;
    public int position;
    /** Minutes from the first stop (legacy lines; -1 = unknown). */
    public int timeOffset;
    /** Stop code from CSCH.dat. */
    public int value;
    public byte kind;
    /** Bit 0: on request. */
    public byte flags;
    public Direction direction;

    public BusStopItem() {
    }

    /** A placeholder row (name only) for lists that show a stop before the data is loaded. */
    public BusStopItem(String name, String line, String directionName, int nameId, int position) {
        this.name = name;
        this.nameId = nameId;
        this.position = position;
    }

    @Override
    public String toString() {
        return name;
    }
}
