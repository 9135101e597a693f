// Stand-in for an ads SDK internal: collection helpers.
package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;

public final class z51 {
    public static LinkedHashMap j(int expectedSize) {
        return new LinkedHashMap(expectedSize * 4 / 3 + 1);
    }
}
