// Stand-in for the Firebase sessions dependency registry (shrunk): hands out the subscribers registered so far.
package session;

import java.util.HashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;

public final class DependencyRegistry {
    public final Map<SessionKey, Dependency> dependencies = new HashMap<>();

    /** The suspend call that ResumeContinuation re-enters; this stand-in never suspends. */
    public Object resume(Continuation continuation) {
        Map<SessionKey, Object> subscribers = new HashMap<>();
        for (Map.Entry<SessionKey, Dependency> entry : dependencies.entrySet()) {
            if (entry.getValue().subscriber != null) {
                subscribers.put(entry.getKey(), entry.getValue().subscriber);
            }
        }
        return subscribers;
    }
}
