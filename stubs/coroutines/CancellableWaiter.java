// Stand-in for the kotlinx-coroutines CancellableContinuation that a task await resumes, under its untyped name.
package coroutines;

import kotlinx.coroutines.CancellableContinuation;

public interface CancellableWaiter extends CancellableContinuation<Object> {
}
