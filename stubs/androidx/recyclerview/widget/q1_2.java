// Stand-in for RecyclerView's package-private ViewInfoStore.InfoRecord under its shrunk name:
// a holds the flags, b the pre-layout and c the post-layout info; d is the record pool.
package androidx.recyclerview.widget;

import java.util.ArrayDeque;

public class q1_2 {
    public static final Pool d = new Pool();
    public int a;
    public RecyclerView.ItemAnimator.ItemHolderInfo b;
    public RecyclerView.ItemAnimator.ItemHolderInfo c;

    /** A record from the pool, or a new one. */
    public static q1_2 a() {
        q1_2 record = d.records.poll();
        return record != null ? record : new q1_2();
    }

    /** The pool of unused records. */
    public static final class Pool {
        final ArrayDeque<q1_2> records = new ArrayDeque<>();

        /** Returns a record to the pool. */
        public void c(q1_2 record) {
            if (records.size() < 20) {
                records.push(record);
            }
        }
    }
}
