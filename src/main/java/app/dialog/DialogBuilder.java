package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.e_2;

/**
 * The app's alert-dialog builder. Callers set some values through the builder methods and some
 * directly in {@link #params}; {@link #create()} applies both.
 */
public class DialogBuilder extends AlertDialog.Builder {

    /** Values set directly by callers (title, message, buttons, items, custom view...). */
    public final Object params;

    public DialogBuilder(Context context) {
        super(context);
        params = new e_2(context);
    }

    /** Adds the extra action button of a list dialog (shown as the neutral button). */
    public DialogBuilder setActionButton(int textId, DialogInterface.OnClickListener listener) {
        setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialog create() {
        e_2 p = (e_2) params;
        if (p.e != null) setTitle(p.e);
        if (p.g != null) setMessage(p.g);
        if (p.h != null) setPositiveButton(p.h, p.i);
        if (p.j != null) setNegativeButton(p.j, p.k);
        setCancelable(p.n);
        if (p.o != null) setOnCancelListener(p.o);
        if (p.p != null) setOnDismissListener(p.p);
        if (p.r != null) {
            if (p.w) setMultiChoiceItems(p.r, p.v, p.z);
            else setItems(p.r, p.t);
        }
        if (p.u != null) setView(p.u);
        return super.create();
    }
}
