// Stand-in for the activity library's edge-to-edge set-up below API 26: leaves the bars as they are.
package systembars;

import com.google.android.play.core.appupdate.b_2;

public class LegacyImpl extends b_2 {
    /** kind: the number of the merged class; not used. */
    public LegacyImpl(int kind) {
    }
}
