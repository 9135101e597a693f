// Stand-in for the Google sign-in service binder proxy.
package signin;

import android.os.IBinder;

public class ServiceProxy extends com.google.android.gms.internal.ads.sg_2 {
    public ServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.auth.api.identity.internal.ISignInService");
    }
}
