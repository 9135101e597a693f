// Stand-in for an ads library flag group: reporting ad handler errors is off.
package com.google.android.gms.internal.ads;

public final class fm {
    public static final tl.Flag b = new tl.Flag(Boolean.FALSE);
}
