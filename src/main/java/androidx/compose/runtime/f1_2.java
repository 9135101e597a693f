package androidx.compose.runtime;

/**
 * A small holder shared by several readers: a count or interval (a), a sequence or length (b) and
 * a payload (c): the real-time vehicle map with its poll seconds and last sequence, the name
 * index's byte buffer, or the ring of recent headings that l() smooths.
 */
public class f1_2 {

    public int a;
    public int b;
    public Object c;

    /** Adds a heading (degrees) to the ring in c and returns the mean of the ring's headings. */
    public int l(int angle) {
        int[] ring = (int[]) c;
        ring[b % ring.length] = angle;
        b++;
        int n = Math.min(b, ring.length);
        double x = 0;
        double y = 0;
        for (int i = 0; i < n; i++) {
            x += Math.cos(Math.toRadians(ring[i]));
            y += Math.sin(Math.toRadians(ring[i]));
        }
        int mean = (int) Math.round(Math.toDegrees(Math.atan2(y, x)));
        return mean < 0 ? mean + 360 : mean;
    }
}
