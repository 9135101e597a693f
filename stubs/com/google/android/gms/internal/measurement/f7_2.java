// Stand-in for a Firebase Analytics flag set (shrunk name): every flag keeps its default.
package com.google.android.gms.internal.measurement;

public final class f7_2 {
    public static final PhenotypeFlag a = new PhenotypeFlag(false);
}
