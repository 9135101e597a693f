// Stand-in for the Google Play services IObjectWrapper: an object handed across the maps/ads remote boundary.
package wrapper;

public interface CameraUpdate {
}
