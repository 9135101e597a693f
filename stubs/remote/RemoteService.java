// Stand-in for a Google Play services binder proxy of one remote interface.
package remote;

import android.os.IBinder;

import com.google.android.gms.internal.ads.sg_2;

public class RemoteService extends sg_2 {
    public RemoteService(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
