package vehicles;

/**
 * A vehicle drawn on the map: its id, label (line), position in microdegrees and heading in
 * degrees (-1 = unknown).
 */
public class VehiclePosition {

    public int id;
    public String label;
    public int latE6;
    public int lngE6;
    public int heading = -1;
}
