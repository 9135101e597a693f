// Stand-in for a shrunk ads load-failure callback.
package com.google.android.gms.internal.ads;

public interface ta_2 {
    void c(ua error);
}
