// Stand-in for Room's compatibility-mode perform block (a suspend lambda under a shrunk name): runs the connection
// block on the database, within the transaction already open.
package transactions;

import database.Database;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class CompatPerformBlock extends BlockingPerformBlock {
    public CompatPerformBlock(Continuation<?> completion, Database database, Function1<Object, Object> block,
            boolean inTransaction) {
        super(completion, database, block, false, inTransaction);
    }
}
