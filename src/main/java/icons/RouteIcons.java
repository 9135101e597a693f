package icons;

import pl.solroren.mobilempk.R;

/**
 * The route-line pictogram drawn beside a stop in a direction's stop list.
 */
public final class RouteIcons {

    /**
     * Top piece for the first stop, bottom piece for the last, a through piece between; the open
     * variant marks a stop served on request.
     */
    public static int pathIcon(boolean onRequest, boolean first, boolean last) {
        if (first) {
            return onRequest ? R.drawable.ic_path_v2_1o : R.drawable.ic_path_v2_1;
        }
        if (last) {
            return onRequest ? R.drawable.ic_path_v2_3o : R.drawable.ic_path_v2_3;
        }
        return onRequest ? R.drawable.ic_path_v2_2o : R.drawable.ic_path_v2_2;
    }
}
