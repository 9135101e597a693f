// Stand-in for the maps SDK's projection delegate proxy (shrunk library internal).
package app.map.api;

import android.os.IBinder;

import com.google.android.gms.internal.ads.sg_2;

public class ProjectionDelegate extends sg_2 {

    public ProjectionDelegate(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IProjectionDelegate");
    }
}
