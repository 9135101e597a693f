// Stand-in for the ads library flag table: every flag the code reads is off.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class vk {
    public static final rk Ic = new rk(Boolean.FALSE);
    public static final rk K7 = new rk(Boolean.FALSE);
    public static final rk pc = new rk(Boolean.FALSE);
    public static final rk Ra = new rk(Boolean.FALSE);
    public static final rk Sa = new rk(0);

    private vk() {
    }

    /** Would load the flags for the context; the defaults stand. */
    public static void a(Context context) {
    }
}
