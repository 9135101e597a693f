// Stand-in for Compose foundation's rowMeasurePolicy: children from the start, centred vertically.
package layout;

import androidx.compose.runtime.u_2;

public final class Rows {
    private static final RowPolicy POLICY = new RowPolicy(Layouts.row());

    public static RowPolicy measurePolicy(Arrangements arrangement, Object alignment, u_2 composer, int changed) {
        return POLICY;
    }
}
