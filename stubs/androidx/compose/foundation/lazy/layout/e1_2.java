// Stand-in for Compose's prefetch request handle (shrunk): one item to compose ahead, d its constraints.
package androidx.compose.foundation.lazy.layout;

public class e1_2 implements p0_2 {
    public final f1_2 scheduler;
    public final int index;
    public final Object owner;
    public final Object item;
    public Object d;
    public boolean canceled;

    public e1_2(f1_2 scheduler, int index, Object owner, Object item) {
        this.scheduler = scheduler;
        this.index = index;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    /** Whether the item needs no more work ahead of time. */
    public boolean q;
    /** How long composing it took, in nanoseconds. */
    public long o;
    /** The constraints it is measured with. */
    public Object n;

    /** Composes the item ahead; items are not composed ahead in this build. */
    public void j() {
    }

    /** Whether measuring fits before the deadline; nothing is measured ahead here. */
    public boolean i(Object constraints, long deadline) {
        return false;
    }
}
