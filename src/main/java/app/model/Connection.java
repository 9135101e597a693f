package app.model;

import java.io.Serializable;

/**
 * One step of a found connection: a ride (JourneyDetails) or a walk (ConnectionResult). Both
 * times are minutes of the week.
 */
public abstract class Connection implements Serializable {
    public int departure;
    public int arrival;
}
