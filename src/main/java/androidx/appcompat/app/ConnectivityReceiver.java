package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.solroren.mobilempk.ui.StartActivity;

/**
 * The app's merged broadcast receiver; kind picks the body, target is what it acts on.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public ConnectivityReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 9:
                // Connectivity changed: the real-time badge shows only while online.
                ((StartActivity) target).updateLiveVisibility();
                return;
            default:
                return;
        }
    }
}
