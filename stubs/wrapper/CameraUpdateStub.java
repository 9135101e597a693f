// Stand-in for the Google Play services ObjectWrapper: wraps one object for the remote side.
package wrapper;

public class CameraUpdateStub implements CameraUpdate {
    public final Object value;

    public CameraUpdateStub(Object value) {
        this.value = value;
    }
}
