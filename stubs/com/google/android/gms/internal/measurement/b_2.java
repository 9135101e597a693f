// Stand-in for Firebase Analytics internals: an event as the event-editing service (EES) sees it.
package com.google.android.gms.internal.measurement;

import java.util.Map;
import java.util.Objects;

public final class b_2 {
    /** Event name. */
    public final String a;
    /** Event time in milliseconds. */
    public final long b;
    /** Event parameters. */
    public final Map c;

    public b_2(String name, long timestamp, Map params) {
        this.a = name;
        this.b = timestamp;
        this.c = params;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof b_2))
            return false;
        b_2 other = (b_2) o;
        return a.equals(other.a) && b == other.b && Objects.equals(c, other.c);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c);
    }
}
