// Stand-in for Compose foundation's columnMeasurePolicy: one policy per arrangement and alignment.
package layout;

import androidx.compose.runtime.u_2;

public final class Columns {
    private static final ColumnPolicy[] POLICIES = new ColumnPolicy[4];

    public static ColumnPolicy measurePolicy(Arrangements arrangement, ui.HorizontalAlignment alignment, u_2 composer,
            int changed) {
        int i = (arrangement == Arrangements.CENTER ? 2 : 0) + (alignment == ui.Alignments.CENTER_HORIZONTALLY ? 1 : 0);
        if (POLICIES[i] == null) {
            POLICIES[i] = new ColumnPolicy(Layouts.column(i >= 2, i % 2 == 1));
        }
        return POLICIES[i];
    }
}
