// SKELETON G2
package app.dynamic;

public class CameraUpdate {
}
