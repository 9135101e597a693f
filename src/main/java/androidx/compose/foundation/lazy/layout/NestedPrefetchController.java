/*
 * Holds a prefetch state and a list of states, and allocates one empty slot in b for each state;
 * an empty list is reported through Checks.fail.
 */
package androidx.compose.foundation.lazy.layout;

import java.util.List;

public final class NestedPrefetchController {
    public int c;
    public int d;
    public boolean e;
    public final e1_2 f;
    public final List a;
    public final List[] b;

    public NestedPrefetchController(e1_2 prefetchState, List states) {
        this.f = prefetchState;
        this.a = states;
        b = new List[states.size()];
        if (states.isEmpty()) {
            checks.Checks.fail("NestedPrefetchController shouldn't be created with no states");
        }
    }
}
