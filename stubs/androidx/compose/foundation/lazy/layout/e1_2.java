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
}
