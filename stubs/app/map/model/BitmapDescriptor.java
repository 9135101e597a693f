// SKELETON G2
package app.map.model;

public class BitmapDescriptor {
}
