// Stand-in for the Google Play services IObjectWrapper.Stub: the wrapper a remote binder stands for.
package dynamic;

import android.os.IBinder;

public final class CameraUpdateStub {
    public static wrapper.CameraUpdate asInterface(IBinder binder) {
        return binder == null ? null : new wrapper.CameraUpdateStub(binder);
    }
}
