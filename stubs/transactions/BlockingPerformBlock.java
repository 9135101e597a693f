// Stand-in for Room's blocking perform block (a suspend lambda under a shrunk name): runs the connection block on
// the database.
package transactions;

import database.Database;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public class BlockingPerformBlock implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    private final Database database;
    private final Function1<Object, Object> block;
    private final boolean inTransaction;

    /** readOnly: one connection serves reads and writes here. */
    public BlockingPerformBlock(Continuation<?> completion, Database database, Function1<Object, Object> block,
            boolean readOnly, boolean inTransaction) {
        this.database = database;
        this.block = block;
        this.inTransaction = inTransaction;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
        return database.perform(inTransaction, block);
    }
}
