// Stand-in for the Room 2.7 database members that the connection helpers use (this build has Room 2.2, whose
// database this extends): the coroutine scope, the compatibility mode and the suspending-transaction marker.
package database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public abstract class Database extends RoomDatabase {
    /** The scope that database coroutines run in. */
    public final CoroutineScope coroutineScope;
    /** Set on a thread while a suspending transaction runs there. */
    public final ThreadLocal<Integer> suspendingTransactionId = new ThreadLocal<>();
    private final boolean compatibilityMode;

    protected Database(CoroutineScope coroutineScope, boolean compatibilityMode) {
        this.coroutineScope = coroutineScope;
        this.compatibilityMode = compatibilityMode;
    }

    /** Whether the database runs on a SupportSQLiteOpenHelper rather than a driver connection pool. */
    public boolean isCompatibilityMode() {
        return compatibilityMode;
    }

    /**
     * Runs the block on the calling coroutine, inside the transaction that is already open (inTransaction tells
     * whether the block asked for one). Returns the result, or the suspension marker when the block suspends.
     */
    @SuppressWarnings("unchecked")
    public Object performTransaction(boolean inTransaction,
            Function2<CoroutineScope, Continuation<? super Object>, Object> block, Continuation<?> continuation) {
        return block.invoke(coroutineScope, (Continuation<Object>) continuation);
    }

    /** Runs the block with the database's connection, in a transaction when asked. */
    public Object perform(boolean inTransaction, Function1<Object, Object> block) {
        SupportSQLiteDatabase connection = getOpenHelper().getWritableDatabase();
        if (!inTransaction) {
            return block.invoke(connection);
        }
        beginTransaction();
        try {
            Object result = block.invoke(connection);
            setTransactionSuccessful();
            return result;
        } finally {
            endTransaction();
        }
    }
}
