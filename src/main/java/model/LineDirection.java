package model;

/**
 * A user line (cmd 20 reply, or a usr/lst.txt row of an installed city): its id, name, author and
 * signature (the time of its last change, "date time"), which tells a changed line.
 */
public class LineDirection implements java.io.Serializable {

    public int cityId;
    public int lineId;
    public String name;
    public String user;
    public String signature;
    public String description;
    public int sortOrder;
    /** City data version the line needs (not in the cmd 20 reply). */
    public int version;
    public boolean changed;
    public boolean checked;

    @Override
    public String toString() {
        return name;
    }
}
