// Stand-in for Compose's prefetch time estimates (shrunk): a the average compose time, b the average measure time.
package androidx.compose.foundation.lazy.layout;

public class b_2 {
    public long a;
    public long b;

    /** The new average: the first sample as is, later ones weighted one quarter. */
    public static long a(long sample, long average) {
        if (average == 0) {
            return sample;
        }
        return average / 4 * 3 + sample / 4;
    }
}
