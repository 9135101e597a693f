// Stand-in for appcompat's SupportActionModeWrapper.CallbackWrapper (shrunk): z the callback, A the context, C the menu cache.
package hf;

import android.content.Context;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportActionModeWrapper;

public class o_2 {
    public Object z;
    public Object A;
    public Object C;

    /** getActionModeWrapper */
    public SupportActionModeWrapper q(ActionMode mode) {
        return new SupportActionModeWrapper((Context) A, mode);
    }
}
