package app.data;

/**
 * A city bike station (bks.dat): its position in map units, the bikes standing there (from
 * /bikes; -1 = unknown, 255 = five or more) and, in the nearby list, its distance in meters and
 * bearing (-1 = unknown).
 */
public class BikeStation {

    public int id;
    public String name;
    public String sortKey;
    public int mapX;
    public int mapY;
    public int bikeCount;
    public int freeSlots;
    public int distance;
    public int bearing;
    public boolean favorite;
}
