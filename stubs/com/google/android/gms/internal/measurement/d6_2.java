// Stand-in for a Firebase Analytics flag set (shrunk name): every flag keeps its default.
package com.google.android.gms.internal.measurement;

public final class d6_2 {
    public static final PhenotypeFlag d = new PhenotypeFlag("");
    public static final PhenotypeFlag x = new PhenotypeFlag(0L);
    public static final PhenotypeFlag y = new PhenotypeFlag(0L);
    public static final PhenotypeFlag C = new PhenotypeFlag(0L);
    public static final PhenotypeFlag E = new PhenotypeFlag(0L);
}
