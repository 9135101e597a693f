// Stand-in for an ads library flag group: verbose ad logging is off.
package com.google.android.gms.internal.ads;

public final class xl {
    public static final tl.Flag a = new tl.Flag(Boolean.FALSE);
}
