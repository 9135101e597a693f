// Stand-in for a datatransport internal: wraps a scheduler for the upload service.
package coroutines;

public final class CoroutineLauncher {
    public static Object wrap(Object scheduler) {
        return scheduler;
    }
}
