// SKELETON G2
package app.googlemap;

public class MapHolder {
}
