package codec;

import java.util.List;

/**
 * Small shared helpers: navigator mode names, list access from the end and string joining.
 */
public final class NavigationModeCodec {

    private NavigationModeCodec() {
    }

    /** The saved name of a navigator mode: 1 noDetails, 2 userGps, 3 busGps. */
    public static String toName(int mode) {
        switch (mode) {
            case 1:
                return "noDetails";
            case 2:
                return "userGps";
            case 3:
                return "busGps";
            default:
                throw new IllegalArgumentException("mode " + mode);
        }
    }

    /** The element n places from the end; 1 is the last element. */
    public static Object fromEnd(int n, List list) {
        return list.get(list.size() - n);
    }

    /** Joins two strings. */
    public static String concat(String first, String second) {
        return first + second;
    }
}
