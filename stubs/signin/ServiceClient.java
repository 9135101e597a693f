// Stand-in for the Google sign-in client: no sign-in service is ever bound, so nobody is signed in.
package signin;

import android.os.IBinder;

public class ServiceClient implements clients.RemoteClient {
    @Override
    public Object getService() {
        return new ServiceProxy(null);
    }
}
