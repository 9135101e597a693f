// Stand-in for Compose's dummy prefetch handle (shrunk): a is the handle that has nothing to cancel.
package androidx.compose.foundation.lazy.layout;

public final class f implements p0_2 {
    public static final f a = new f();

    @Override
    public void cancel() {
    }
}
