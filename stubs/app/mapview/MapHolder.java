// SKELETON G2
package app.mapview;

public class MapHolder {
}
