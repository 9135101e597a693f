// Stand-in for Google's data transport runtime (shrunk): no transport backend exists here, so sent events are dropped.
package i8;

import android.content.Context;

public class p_2 {
    private static final p_2 INSTANCE = new p_2();

    /** initialize */
    public static void b(Context context) {
    }

    /** getInstance */
    public static p_2 a() {
        return INSTANCE;
    }

    /** newFactory for a destination */
    public p_2 c(Object destination) {
        return this;
    }

    /** getTransport: the transport for the named log source. */
    public p_2 a(String name, Object encoding, Object transformer) {
        return this;
    }

    /** send: the event is dropped. */
    public void send(Object event) {
    }
}
