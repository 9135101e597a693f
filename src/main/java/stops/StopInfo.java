package stops;

import java.util.Comparator;

/**
 * A stop point with coordinates the user added: its point id, stop name and "lat;lon" text.
 */
public class StopInfo {

    /** By name. */
    public static final Comparator COMPARATOR =
            (a, b) -> app.util.AppUtils.collator.compare(((StopInfo) a).name, ((StopInfo) b).name);

    public int id;
    public String name;
    public String coordinates;
}
