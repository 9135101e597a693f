// Stand-in for the Google Play services binder proxy base class (shrunk library internal).
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Sends calls of one remote interface over its binder. */
public class sg_2 implements IInterface {
    public final IBinder z;
    public final String A;

    public sg_2(IBinder remote, String descriptor) {
        z = remote;
        A = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return z;
    }

    /** A request parcel headed with the interface descriptor. */
    public final Parcel P0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(A);
        return data;
    }

    public final Parcel i0() {
        return P0();
    }

    /** Sends the request and returns the reply, which the caller recycles. */
    public final Parcel N0(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            z.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Sends the request without waiting. */
    public final void o0(Parcel data, int code) {
        try {
            z.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}
