// Stand-in for the maps SDK's UI settings delegate proxy (shrunk library internal).
package mapremote;

import android.os.IBinder;

import com.google.android.gms.internal.ads.sg_2;

public class UiControlsProxy extends sg_2 {

    public UiControlsProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }
}
