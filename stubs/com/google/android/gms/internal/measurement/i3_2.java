// Stand-in for a Firebase Analytics internal: the counter of flag reloads, raised when the flags change.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

public final class i3_2 {
    public static final AtomicInteger i = new AtomicInteger();
}
