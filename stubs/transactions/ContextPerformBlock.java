// Stand-in for Room's perform block run in the database's coroutine context (a suspend lambda under a shrunk name):
// runs the connection block on the database.
package transactions;

import database.Database;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ContextPerformBlock extends BlockingPerformBlock {
    public ContextPerformBlock(Continuation<?> completion, Database database, Function1<Object, Object> block,
            boolean inTransaction) {
        super(completion, database, block, false, inTransaction);
    }
}
