// Stand-in for a shrunk ads settable future.
package com.google.android.gms.internal.ads;

public class n70 extends bn1 {
}
