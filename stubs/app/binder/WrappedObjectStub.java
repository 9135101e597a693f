// Stand-in for the Play services object wrapper proxy (shrunk library internal).
package app.binder;

import android.os.IBinder;

import com.google.android.gms.internal.ads.sg_2;

public class WrappedObjectStub extends sg_2 implements WrappedObject {

    public WrappedObjectStub(IBinder remote) {
        super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
    }

    /** The wrapper behind the binder, null for none. */
    public static WrappedObject fromBinder(IBinder binder) {
        if (binder == null)
            return null;
        if (binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper") instanceof WrappedObject)
            return (WrappedObject) binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        return new WrappedObjectStub(binder);
    }
}
