// Stand-in for an ads SDK internal: a provider interface.
package com.google.android.gms.internal.ads;

public interface dq1 {
}
