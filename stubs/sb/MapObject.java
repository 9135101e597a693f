// Stand-in for the maps SDK's map delegate proxy (shrunk library internal).
package sb;

import android.os.IBinder;

import com.google.android.gms.internal.ads.sg_2;

public class MapObject extends sg_2 {

    public MapObject(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }
}
