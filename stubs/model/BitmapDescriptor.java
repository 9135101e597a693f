// SKELETON G2
package model;

public class BitmapDescriptor {
}
