// Stand-in for the Google Play services telemetry service proxy.
package app.telemetry;

import android.os.IBinder;

public class TelemetryServiceProxy extends com.google.android.gms.internal.ads.sg_2 {
    public TelemetryServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
