package app.places;

import geo.BusStopItem;

/** A named point the user added at the map centre; kept in the city's address list. */
public final class MapPoint extends BusStopItem {

    public MapPoint(String name, String label, String searchKey, int latitude, int longitude) {
        this.name = name;
        this.label = label;
        // geoc.dat keeps the label as the point's details (CacheStore.saveGeocodes/load).
        this.details = label;
        this.searchKey = searchKey;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
