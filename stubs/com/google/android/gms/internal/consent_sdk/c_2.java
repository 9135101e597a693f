// Stand-in for a shrunk Google consent-SDK internal class; the crash handler receives it as its settings provider.
package com.google.android.gms.internal.consent_sdk;

public class c_2 {
    /** As the transport uploader: its event store (c) and its client health metrics store (i). */
    public Object c;
    public Object i;
}
