// Stand-in for the maps SDK BitmapDescriptor as the merged factory code builds it: the wrapped remote image.
package model;

public final class BitmapDescriptor {
    public final wrapper.CameraUpdate wrapper;

    public BitmapDescriptor(wrapper.CameraUpdate wrapper) {
        this.wrapper = wrapper;
    }
}
