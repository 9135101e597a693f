package model;

/**
 * One direction of a line: its stops and, once its schedule is read, the rides. times[ride][stop]
 * is minutes after the ride's start (-1 = stop not served); startOffsets[ride] is the ride's
 * start as minute of the week (Monday 00:00 = 0).
 */
public class Direction {

    public short index;
    public int nameId;
    public String name;
    public ClassDef line;
    public BusStopItem[] stops;
    public short[] startOffsets;
    public short[][] times;
    /** Marker set index per ride and stop (-1 = none). */
    public byte[][] markers;
    /** Cache of a legacy reader, dropped whenever the rides are replaced. */
    public Object departureCache;

    /**
     * Days of the week (0 = Monday .. 6) on which a ride leaves the given stop, ascending.
     */
    public int[] daysForStop(int stopIndex) {
        boolean[] seen = new boolean[7];
        int count = 0;
        for (int ride = 0; times != null && ride < times.length; ride++) {
            short t = times[ride][stopIndex];
            if (t == -1) {
                continue;
            }
            int day = (startOffsets[ride] + t) / 1440 % 7;
            if (!seen[day]) {
                seen[day] = true;
                count++;
            }
        }
        int[] days = new int[count];
        for (int day = 0, i = 0; day < 7; day++) {
            if (seen[day]) {
                days[i++] = day;
            }
        }
        return days;
    }

    @Override
    public String toString() {
        return name;
    }
}
