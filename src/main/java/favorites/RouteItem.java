package favorites;

/**
 * A favourite stop: all departures from the stop of that name.
 */
public class RouteItem extends FavoriteItem {

    public RouteItem(String name) {
        this.name = name;
    }
}
