// Stand-in for androidx.core's AutofillIdCompat (not in core 1.5.0): wraps a view's autofill id.
package autofill;

import android.view.autofill.AutofillId;

public class AutofillIdWrapper {
    /** The wrapped id; null when the view has none. */
    public final AutofillId id;

    public AutofillIdWrapper(AutofillId id) {
        this.id = id;
    }
}
