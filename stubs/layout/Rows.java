// Stand-in for Compose foundation's rowMeasurePolicy.
package layout;

import androidx.compose.runtime.u_2;

public final class Rows {
    public static RowPolicy measurePolicy(Arrangements arrangement, Object alignment, u_2 composer, int changed) {
        return new RowPolicy();
    }
}
