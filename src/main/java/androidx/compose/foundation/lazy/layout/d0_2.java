/*
 * Two-argument callback that passes the stored index and key, along with the composer it receives,
 * to the item provider's content. The constructor that was used fixes y: the first gives kind 0
 * and the second gives kind 1.
 */
package androidx.compose.foundation.lazy.layout;

public final class d0_2 implements kg.p_2 {
    public final int y;
    public final g0.ItemProvider z;
    public final int A;
    public final Object B;

    public d0_2(int index, g0.ItemProvider itemProvider, Object key) {
        y = 0;
        this.z = itemProvider;
        A = index;
        B = key;
    }

    @Override
    public final Object j(Object o, Object o1) {
        int kind = this.y;
        androidx.compose.runtime.u_2 composer = (androidx.compose.runtime.u_2) o;
        Integer changed = (Integer) o1;
        switch (kind) {
            case 0:
                {
                    int flags = changed;
                    // Kind 0 calls content with flags 0 only when composer.O accepts the low bits
                    // of changed; otherwise composer.R is called instead.
                    if (composer.O(flags & 1, (flags & 3) != 2)) {
                        z.content(A, B, composer, 0);
                    } else {
                        composer.R();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    changed.getClass();
                    // Kind 1 only dereferences the incoming value and passes v_2.C(1) as the
                    // flags.
                    int updatedFlags = androidx.compose.runtime.v_2.C(1);
                    z.content(A, B, composer, updatedFlags);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }

    public d0_2(g0.ItemProvider itemProvider, int index, Object key, int flags) {
        y = 1;
        this.z = itemProvider;
        A = index;
        B = key;
    }
}
