// Stand-in for the Google Play services binder proxy base (shrunk name): the remote binder and its descriptor.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class sg_2 {
    public final IBinder z;
    public final String A;

    public sg_2(IBinder remote, String descriptor) {
        this.z = remote;
        this.A = descriptor;
    }

    /** Obtains a parcel with the interface token written. */
    public Parcel P0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(A);
        return data;
    }

    /** Sends the call, recycles the request and returns the reply with its exception header read. */
    public Parcel N0(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            z.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
}
