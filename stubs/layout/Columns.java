// Stand-in for Compose foundation's columnMeasurePolicy.
package layout;

import androidx.compose.runtime.u_2;

public final class Columns {
    public static ColumnPolicy measurePolicy(Arrangements arrangement, ui.HorizontalAlignment alignment, u_2 composer,
            int changed) {
        return new ColumnPolicy();
    }
}
