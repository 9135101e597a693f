package commands;

import app.model.SearchConnectionParams;
import favorites.FavoriteItem;

/**
 * A saved search: the connection-search parameters, named "From -> To".
 */
public class AddRouteCommand extends FavoriteItem {
    public SearchConnectionParams params;

    public AddRouteCommand(SearchConnectionParams params, String name) {
        this.params = params;
        this.name = name;
    }
}
