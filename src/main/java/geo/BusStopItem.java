package geo;

import favorites.FavoriteItem;

/**
 * A place found by the geocoder or kept in the city's geocode list: a name, its details (street)
 * and its position in microdegrees. geocodeQuery is set while the position is still to be asked
 * from the server. It can be kept as a favourite.
 */
public class BusStopItem extends FavoriteItem {

    public String label;
    public String details;
    /** The name lower-cased without Polish diacritics, for searching. */
    public String searchKey;
    public int latitude;
    public int longitude;
    public String geocodeQuery;

    @Override
    public String toString() {
        return label != null ? label : name;
    }
}
