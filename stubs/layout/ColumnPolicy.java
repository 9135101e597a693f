// Stand-in for Compose foundation's column measure policy (see Layouts.kt).
package layout;

import androidx.compose.ui.layout.MeasurePolicy;

public final class ColumnPolicy {
    public final MeasurePolicy policy;

    public ColumnPolicy(MeasurePolicy policy) {
        this.policy = policy;
    }
}
