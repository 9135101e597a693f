// Stand-in for Firebase Analytics internals: the remote measurement service interface.
package analytics;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzq;

public interface MeasurementService {
    String getAppInstanceId(zzq app) throws RemoteException;

    void setDefaultEventParams(Bundle params, zzq app) throws RemoteException;
}
