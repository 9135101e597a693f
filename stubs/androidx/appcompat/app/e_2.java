// Stand-in for appcompat's shrunk AlertController.AlertParams: the dialog fields the app sets directly; DialogBuilder.create() applies them.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class e_2 {
    /** Context of the builder. */
    public final Context a;
    /** Title. */
    public CharSequence e;
    /** Message. */
    public CharSequence g;
    /** Positive button text and listener. */
    public CharSequence h;
    public DialogInterface.OnClickListener i;
    /** Negative button text and listener. */
    public CharSequence j;
    public DialogInterface.OnClickListener k;
    /** Cancelable; true unless set otherwise. */
    public boolean n = true;
    public DialogInterface.OnCancelListener o;
    public DialogInterface.OnDismissListener p;
    /** List items and their click listener. */
    public CharSequence[] r;
    public DialogInterface.OnClickListener t;
    /** Custom view. */
    public View u;
    /** Multi-choice checked items, multi-choice flag and listener. */
    public boolean[] v;
    public boolean w;
    public DialogInterface.OnMultiChoiceClickListener z;

    public e_2(Context context) {
        a = context;
    }
}
