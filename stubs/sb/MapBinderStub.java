// Stand-in for the maps SDK's map fragment delegate proxy (shrunk library internal).
package sb;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.sg_2;

public class MapBinderStub extends sg_2 implements MapBinder {

    public MapBinderStub(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
    }

    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel data = P0();
        if (bundle == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
        }
        d1(data, 3);
    }
}
