package schedule;

/**
 * A real-time vehicle: its line, the ride and direction it serves, where it is (stop reached,
 * position, heading) and its delay in minutes (-128 = unknown). The /position reply fills the
 * vehicle fields; generation is the reply's sequence number and timestamp the arrival time.
 */
public class Marker {

    public int id;
    public String lineName;
    public int directionNr;
    public int rideNr;
    /** Departure minute of the ride at the watched stop. */
    public short minute;
    public int stopId;
    /** Index of the stop the vehicle has reached in its ride. */
    public int stopSeq;
    /** 0..5 at the stop, higher past it; -1 = no position. */
    public short status;
    public byte delay = -128;
    public int lat;
    public int lon;
    public int orientation = -1;
    /** Raw position fields of the /position reply. */
    public short x;
    public short y;
    public short heading;
    public byte type;
    public byte flags;
    public int speed;
    public int generation;
    public long timestamp;
    public int lastUpdate;
    /** Zoom range a map overlay shows the vehicle in. */
    public int minZoom;
    public int maxZoom;
    /** Progress along a connection: the minute reached and the share of the current leg. */
    public int position;
    public float percent;
}
