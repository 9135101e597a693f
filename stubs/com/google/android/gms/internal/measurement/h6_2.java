// Stand-in for a Firebase Analytics flag set (shrunk name): every flag keeps its default.
package com.google.android.gms.internal.measurement;

public final class h6_2 {
    public static final PhenotypeFlag a = new PhenotypeFlag(false);
    public static final PhenotypeFlag b = new PhenotypeFlag(false);
}
