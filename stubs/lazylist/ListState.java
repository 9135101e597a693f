// Stand-in for Compose's LazyListState: its layout info, prefetch state and prefetch priority.
package lazylist;

import androidx.compose.foundation.lazy.layout.q0_2;

public class ListState {
    /** The State holding the last ListLayoutInfo. */
    public Object layoutInfoState;
    public final q0_2 prefetchState = new q0_2();
    public boolean highPriority;
}
