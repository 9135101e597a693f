// Stand-in for Compose foundation's row measure policy (see Layouts.kt).
package layout;

import androidx.compose.ui.layout.MeasurePolicy;

public final class RowPolicy {
    public final MeasurePolicy policy;

    public RowPolicy(MeasurePolicy policy) {
        this.policy = policy;
    }
}
