// Stand-in for kotlinx-coroutines' builders facade (BuildersKt) under a shrunk name, for callers that pass a block object.
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class Builders {
    private Builders() {
    }

    /** Runs the suspending block in the context and returns its result (or the suspension marker). */
    public static Object withContext(CoroutineContext context,
            Function2<CoroutineScope, Continuation<? super Object>, Object> block, Continuation<? super Object> continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }
}
