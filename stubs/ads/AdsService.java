// Stand-in for the ad SDK's remote service interface.
package ads;

import android.os.RemoteException;

public interface AdsService {
    void openAdInspector(AdInspectorParams params) throws RemoteException;
}
