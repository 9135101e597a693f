package stops;

import java.io.Serializable;

/**
 * A stop of one line direction, kept by value so it survives a data update: the line name,
 * direction index, stop index in the direction, the stop's name id, and the name that the rows of
 * a favourite group show: the line and its direction.
 */
public class ConnectionStop implements Serializable {

    public String line;
    public int direction;
    public int index;
    public int nameId;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
