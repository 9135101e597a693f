package app.schedule;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for a list of rows.
 */
public final class TimetableSnapshot implements Serializable {
    /**
     * A raw List: serializing works only if every element is Serializable.
     */
    public List rows;
}
