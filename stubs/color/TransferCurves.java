// Stand-in for Compose graphics internals: the HLG (first) and PQ (second) transfer functions.
package color;

public final class TransferCurves {
    /** Parameters: a, b, c of HLG and m1, m2, c1, c2, c3 of PQ. */
    public static final float[] values = {0.17883277f, 0.28466892f, 0.55991073f,
            0.1593017578125f, 78.84375f, 0.8359375f, 18.8515625f, 18.6875f};
    public static final float[] firstCurve = values;
    public static final float[] secondCurve = values;

    public static float encodeFirst(float[] p, double x) {
        double v = x <= 1.0 / 12 ? Math.sqrt(3 * x) : p[0] * Math.log(12 * x - p[1]) + p[2];
        return (float) v;
    }

    public static float decodeFirst(float[] p, double x) {
        double v = x <= 0.5 ? x * x / 3 : (Math.exp((x - p[2]) / p[0]) + p[1]) / 12;
        return (float) v;
    }

    public static float encodeSecond(float[] p, double x) {
        double y = Math.pow(Math.max(x, 0), p[3]);
        return (float) Math.pow((p[5] + p[6] * y) / (1 + p[7] * y), p[4]);
    }

    public static float decodeSecond(float[] p, double x) {
        double y = Math.pow(Math.max(x, 0), 1 / p[4]);
        return (float) Math.pow(Math.max(y - p[5], 0) / (p[6] - p[7] * y), 1 / p[3]);
    }
}
