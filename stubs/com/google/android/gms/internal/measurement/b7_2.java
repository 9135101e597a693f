// Stand-in for a Firebase Analytics flag set (shrunk name): every flag keeps its default.
package com.google.android.gms.internal.measurement;

public final class b7_2 {
    public static final PhenotypeFlag c = new PhenotypeFlag(false);
    public static final PhenotypeFlag d = new PhenotypeFlag(false);
    public static final PhenotypeFlag h = new PhenotypeFlag(false);
    public static final PhenotypeFlag i = new PhenotypeFlag(false);
    public static final PhenotypeFlag l = new PhenotypeFlag(false);
    public static final PhenotypeFlag m = new PhenotypeFlag(false);
    public static final PhenotypeFlag n = new PhenotypeFlag(false);
}
