// Stand-in for an ads SDK internal (the debug menu dialog and its ad unit): the SDK is never present.
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.internal.ads.rd0;

public class DialogHolder {
    public Context context;
    public String adUnitId;
    public Object adRequest;
    public final rd0 settings = new rd0();
    public DialogInterface dialog;

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
