// Stand-in for the maps SDK bitmap descriptor factory binder proxy.
package maps;

import android.os.IBinder;

public class GroupedCityAdapter extends com.google.android.gms.internal.ads.sg_2 implements IBitmapDescriptorFactory {
    public GroupedCityAdapter(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
