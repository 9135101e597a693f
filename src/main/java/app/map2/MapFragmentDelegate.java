/*
 * Forwards the lifecycle callbacks it receives for a SupportMapFragment to a MapBinder. Every
 * method casts the binder to MapBinderStub. Most fill a Parcel taken from P0 and pass it with a
 * fixed code to d1, or to N0 when a reply Parcel must be read back. Bundles go out as fresh
 * copies, and each copy is copied back into the caller's bundle afterwards. A RemoteException is
 * logged through Checks.logError and the method returns normally, with onCreateView returning
 * null.
 */
package app.map2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.ads.sg_2;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;

import checks.Preconditions;

import pl.solroren.mobilempk.ui.map.MapGoogleActivity;

import sb.MapBinder;
import sb.MapBinderStub;
import com.google.android.gms.dynamic.LifecycleDelegate;
import serial.Serializer;

import wa.CameraUpdate;
import wa.CameraUpdateStub;

import nb.ParcelUtil;

import checks.Checks;

public final class MapFragmentDelegate implements LifecycleDelegate {

    public final Fragment fragment;
    /**
     * This must be a MapBinderStub, since every method casts it; unlike fragment, the constructor
     * does not check it.
     */
    public final MapBinder delegate;

    public MapFragmentDelegate(SupportMapFragment fragment, MapBinder delegate) {
        this.delegate = delegate;
        Preconditions.checkNotNull(fragment);
        this.fragment = fragment;
    }

    @Override
    public final void onInflate(Activity activity, Bundle bundle, Bundle bundle2) {
        // bundle must be non-null, because this read sits outside the try, so a null bundle throws
        // NullPointerException that is not caught.
        GoogleMapOptions parcelable = (GoogleMapOptions) bundle.getParcelable("MapOptions");
        try {
            if (false) {
                throw (RemoteException) null;
            }
            Bundle bundle3 = new Bundle();
            Serializer.copy(bundle2, bundle3);
            MapBinder binder = this.delegate;
            CameraUpdateStub activityWrapper = new CameraUpdateStub(activity);
            sg_2 stub = (MapBinderStub) binder;
            Parcel parcel = stub.P0();
            // The parcel order is the activity wrapper, then the options, then the bundle copy,
            // sent under code 2.
            ParcelUtil.writeWrapper(parcel, activityWrapper);
            ParcelUtil.writeParcelable(parcel, parcelable);
            ParcelUtil.writeParcelable(parcel, bundle3);
            stub.d1(parcel, 2);
            Serializer.copy(bundle3, bundle2);
        } catch (RemoteException e) {
            Checks.logError(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        try {
            Bundle bundle1 = new Bundle();
            Serializer.copy(bundle, bundle1);
            // Permit all thread operations while the remote view is created
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
            CameraUpdate viewWrapper;
            try {
                MapBinder binder = this.delegate;
                CameraUpdateStub inflaterWrapper = new CameraUpdateStub(inflater);
                CameraUpdateStub groupWrapper = new CameraUpdateStub(group);
                sg_2 stub = (MapBinderStub) binder;
                Parcel parcel = stub.P0();
                ParcelUtil.writeWrapper(parcel, inflaterWrapper);
                ParcelUtil.writeWrapper(parcel, groupWrapper);
                ParcelUtil.writeParcelable(parcel, bundle1);
                // N0 returns the reply Parcel. Its strong binder is turned back into a
                // CameraUpdate, which is later unwrapped to the View returned.
                Parcel reply = stub.N0(parcel, 4);
                viewWrapper = CameraUpdateStub.asInterface(reply.readStrongBinder());
                reply.recycle();
            } finally {
                // Restoring the saved policy in finally keeps the relaxed policy from outliving
                // this call, even when N0 throws.
                StrictMode.setThreadPolicy(threadPolicy);
            }
            Serializer.copy(bundle1, bundle);
            return (View) CameraUpdateStub.unwrap(viewWrapper);
        } catch (RemoteException e) {
            Checks.logError(e);
            // A failed remote call leaves the fragment with a null view.
            return null;
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            sg_2 stub = (MapBinderStub) this.delegate;
            // Code 7 goes with an empty parcel. The other no-argument steps differ only in their
            // code: 5 resume, 6 pause, 8 destroy, 9 low memory, 15 start, 16 stop.
            stub.d1(stub.P0(), 7);
        } catch (RemoteException e) {
            Checks.logError(e);
            return;
        }
    }

    public final void getMapAsync(MapGoogleActivity activity) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            MapBinder binder = this.delegate;
            // The callback carries this delegate, the activity and the number 1, and goes out
            // under code 12.
            MapCallbackStub callback = new MapCallbackStub(this, activity, 1);
            sg_2 stub = (MapBinderStub) binder;
            Parcel parcel = stub.P0();
            ParcelUtil.writeWrapper(parcel, callback);
            stub.d1(parcel, 12);
        } catch (RemoteException e) {
            Checks.logError(e);
            return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            Bundle bundle1 = new Bundle();
            Serializer.copy(bundle, bundle1);
            Bundle bundle2 = this.fragment.getArguments();
            // Options from the fragment's arguments are put into the copied bundle, and null
            // arguments skip this.
            if (bundle2 != null && bundle2.containsKey("MapOptions")) {
                Serializer.putParcelable(bundle1, "MapOptions", bundle2.getParcelable("MapOptions"));
            }
            ((MapBinderStub) this.delegate).onCreate(bundle1);
            Serializer.copy(bundle1, bundle);
        } catch (RemoteException e) {
            Checks.logError(e);
            return;
        }
    }

    @Override
    public final void onDestroy() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            sg_2 stub = (MapBinderStub) this.delegate;
            stub.d1(stub.P0(), 8);
        } catch (RemoteException e) {
            Checks.logError(e);
            return;
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            sg_2 stub = (MapBinderStub) this.delegate;
            stub.d1(stub.P0(), 9);
        } catch (RemoteException e) {
            Checks.logError(e);
            return;
        }
    }

    @Override
    public final void onPause() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            sg_2 stub = (MapBinderStub) this.delegate;
            stub.d1(stub.P0(), 6);
        } catch (RemoteException e) {
            Checks.logError(e);
            return;
        }
    }

    @Override
    public final void onResume() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            sg_2 stub = (MapBinderStub) this.delegate;
            stub.d1(stub.P0(), 5);
        } catch (RemoteException e) {
            Checks.logError(e);
            return;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            Bundle bundle1 = new Bundle();
            Serializer.copy(bundle, bundle1);
            sg_2 stub = (MapBinderStub) this.delegate;
            Parcel parcel = stub.P0();
            ParcelUtil.writeParcelable(parcel, bundle1);
            Parcel reply = stub.N0(parcel, 10);
            // The reply's leading int says whether a saved Bundle follows; when it is 0, the copy
            // keeps the caller's original contents.
            if (reply.readInt() != 0) {
                bundle1.readFromParcel(reply);
            }
            reply.recycle();
            // The copy, holding either the remote state or the unchanged contents, goes back into
            // the caller's bundle.
            Serializer.copy(bundle1, bundle);
        } catch (RemoteException e) {
            Checks.logError(e);
            return;
        }
    }

    @Override
    public final void onStart() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            sg_2 stub = (MapBinderStub) this.delegate;
            stub.d1(stub.P0(), 15);
        } catch (RemoteException e) {
            Checks.logError(e);
            return;
        }
    }

    @Override
    public final void onStop() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            sg_2 stub = (MapBinderStub) this.delegate;
            // Code 16 pairs with code 15 sent from onStart.
            stub.d1(stub.P0(), 16);
        } catch (RemoteException e) {
            Checks.logError(e);
            return;
        }
    }
}
