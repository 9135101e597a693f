// Stand-in for an ads SDK internal listener (request timing); the ads SDK is not available here.
package com.google.android.gms.internal.ads;

public interface nt0 {
    void f(int id, long startTime, String message);

    void h(int id, long startTime);
}
