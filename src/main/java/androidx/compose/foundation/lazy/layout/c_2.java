/*
 * Modifier node that links itself to a shared d_2 registry and keeps one rect callback registered
 * for its layout node. Attaching stores this node in registry.a and registers through q0 when
 * registry.b is already set. Detaching clears registry.a only if it still points here, then
 * unregisters and drops the callback held in M.
 */
package androidx.compose.foundation.lazy.layout;

public final class c_2 extends e1.ModifierNodeBase {
    public k2.RectCallback M;
    public final d_2 N;

    public c_2(d_2 registry) {
        N = registry;
    }

    @Override
    public final void i0() {
        d_2 registry = N;
        registry.a = this;
        if (registry.b != null) {
            q0();
        }
    }

    @Override
    public final void j0() {
        d_2 registry = N;
        if (registry.a == this) {
            registry.a = null;
        }
        k2.RectCallback callback = M;
        if (callback != null) {
            callback.unregister();
        }
        M = null;
    }

    public final void q0() {
        app.core.NodeAction onRectChanged = new app.core.NodeAction(2, this, N);
        app.cache.LayoutNode layoutNode = app.cache.NodeChain.requireLayoutNode(this);
        int nodeId = layoutNode.id;
        k2.RectManager rectManager = app.cache.OwnerLookup.requireOwner(layoutNode).getRectManager();
        k2.RectCallbacks callbacks = rectManager.callbacks;
        callbacks.getClass();
        v.IntObjectMap callbacksById = callbacks.byId;
        k2.RectCallback callback = new k2.RectCallback(callbacks, nodeId, this, onRectChanged);
        Object existing = callbacksById.get(nodeId);
        // The first callback for a node id is stored directly in the map, and later ones are
        // chained behind it through next.
        if (existing == null) {
            callbacksById.set(nodeId, callback);
            existing = callback;
        }
        k2.RectCallback last = (k2.RectCallback) existing;
        // Append the new callback to the end of the chain registered for this node.
        if (last != callback) {
            while (true) {
                k2.RectCallback next = last.next;
                if (next == null) {
                    break;
                }
                last = next;
            }
            last.next = callback;
        }
        // The node's rect is marked updated only while attached, but the manager is always flagged
        // dirty and asked to dispatch its callbacks.
        if (app.cache.NodeChain.requireLayoutNode(y).attached) {
            rectManager.rects.markUpdated(nodeId, true);
        }
        rectManager.dirty = true;
        rectManager.dispatchCallbacks();
        M = callback;
    }
}
