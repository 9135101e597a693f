// Stand-in for Compose's path-data float parser (FastFloatParser) under its shrunk name.
package vector;

public final class FloatScanner {
    private FloatScanner() {
    }

    /**
     * Reads one number starting at start, before end. The result holds the index after the number
     * in its high 32 bits and the value as float bits in its low 32 bits; NaN when no number is there.
     */
    public static long nextFloat(int start, int end, String s) {
        int i = start;
        if (i < end && (s.charAt(i) == '-' || s.charAt(i) == '+')) {
            i++;
        }
        int digits = 0;
        boolean dot = false;
        for (; i < end; i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                digits++;
            } else if (c == '.' && !dot) {
                dot = true;
            } else {
                break;
            }
        }
        float value = Float.NaN;
        if (digits > 0) {
            if (i < end && (s.charAt(i) | 0x20) == 'e') {
                int e = i + 1;
                if (e < end && (s.charAt(e) == '-' || s.charAt(e) == '+')) {
                    e++;
                }
                int expStart = e;
                while (e < end && s.charAt(e) >= '0' && s.charAt(e) <= '9') {
                    e++;
                }
                if (e > expStart) {
                    i = e;
                }
            }
            value = Float.parseFloat(s.substring(start, i));
        }
        return ((long) i << 32) | (Float.floatToRawIntBits(value) & 0xffffffffL);
    }
}
