// Stand-in for a shrunk Compose foundation internal: the node that handles drags; told when one stops.
package app.state;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class DragHandlerNode {
    /** The node's owner, whose scope runs the node's work. */
    public static final class Owner {
        public final CoroutineScope coroutineScope;

        public Owner(CoroutineScope coroutineScope) {
            this.coroutineScope = coroutineScope;
        }
    }

    public final Owner owner;
    /** Takes the stop velocity (x and y packed in one long). */
    public final Function1<Long, ?> onStopped;

    public DragHandlerNode(Owner owner, Function1<Long, ?> onStopped) {
        this.owner = owner;
        this.onStopped = onStopped;
    }
}
