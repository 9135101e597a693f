package enums;

/**
 * Helpers for enums kept as int codes 1..n (0 = none): the navigator's details mode (1 noDetails,
 * 2 userGps, 3 busGps) and the installation registration status.
 */
public final class GpsMode {

    private GpsMode() {
    }

    /** The 0-based ordinal of a code 1..n. */
    public static int ordinal(int code) {
        return code - 1;
    }

    public static int ordinalOf(int code) {
        return ordinal(code);
    }

    /** The codes 1..count, indexed by ordinal. */
    public static int[] ordinals(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }
}
