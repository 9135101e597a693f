// Stand-in for the analytics SDK client (Firebase analytics is not available here): it keeps the
// registered event listeners and runs queued work at once.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class c1_2 {
    /** Registered (callback, listener) pairs. */
    public final List c = new ArrayList();
    /** The remote service; absent here. */
    public Service f;

    public interface Service {
        void registerOnMeasurementEventListener(y0_2 listener) throws RemoteException;
    }

    public void b(Runnable task) {
        task.run();
    }
}
