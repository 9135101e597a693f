package model;

/**
 * One line of the timetable (CSCH.dat entry or a user line): its name, vehicle type and
 * directions. Rides are read lazily per direction from the line's schedule file.
 */
public class ClassDef {

    /** Vehicle type byte from CSCH.dat (1 for user lines). */
    public final byte kind;
    public String name;
    /** Position in the store (1-based, set when the store inserts the line). */
    public int order;
    /** Set for user lines and lines read from a legacy schedule. */
    public boolean loaded;
    public Direction[] directions;
    /** Marker sets: index from Direction.markers to CR.dat3 footnote ids (null = empty set). */
    public int[][] markerSets;

    public ClassDef(byte kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return name;
    }
}
