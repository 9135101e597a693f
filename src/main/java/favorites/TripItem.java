package favorites;

/**
 * A favourite stop point: the departures at one point (tableId) of the stop busStopId.
 */
public class TripItem extends FavoriteItem {

    public int busStopId;
    public int tableId;
    /** False while the point is missing from the installed data. */
    public boolean active = true;

    public TripItem(String name) {
        this.name = name;
    }
}
