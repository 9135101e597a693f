// Stand-in for a shrunk Google consent-SDK internal class; the crash handler receives it as its settings provider.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public class c_2 {
    private static c_2 component;

    /** As the consent SDK's component: the provider of the consent information. */
    public final a7_2 h_2 = new a7_2();

    /** As the transport uploader: its event store (c) and its client health metrics store (i). */
    public Object c;
    /** As the consent form: its main-thread handler (b_3) and its dismissal (e). */
    public Object b_3;
    public Object e;
    public Object i;

    /** The app's consent component, made on first use. */
    public static synchronized c_2 g(Context context) {
        if (component == null) {
            component = new c_2();
        }
        return component;
    }
}
