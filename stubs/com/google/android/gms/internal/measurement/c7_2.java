// Stand-in for a Firebase Analytics phenotype flag (shrunk name); reading it has no effect here.
package com.google.android.gms.internal.measurement;

public final class c7_2 {
    public static boolean b() {
        return false;
    }
}
