// Stand-in for the Google Play services RemoteCall: runs a call on a client and completes the source.
package remote;

import android.os.RemoteException;

public interface Acceptor {
    void accept(Object client, Object completionSource) throws RemoteException;
}
