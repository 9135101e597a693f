// Stand-in for Firebase Analytics internals: maps between internal and public event names.
package analytics;

public class EventNames {
    public static final String[] SOURCE_NAMES = {"_cmp", "_e", "_f", "_s", "_v"};
    public static final String[] TARGET_NAMES = {"campaign_details", "user_engagement", "first_open", "session_start", "first_visit"};

    /** The target name at the index of name in source, or null. */
    public static String lookup(String name, String[] source, String[] target) {
        for (int i = 0; i < Math.min(source.length, target.length); i++) {
            if (source[i].equals(name)) {
                return target[i];
            }
        }
        return null;
    }
}
