/*
 * A drag target node that routes drag callbacks through two links. child is the descendant
 * currently hit by the drag, and sibling is the fallback receiver when no child is hit.
 * dragLocation keeps the current child while it still matches the position, or else searches the
 * descendants for a new one. It then sends enter and exit calls so that the old and new receivers
 * each see one transition. Of the other routers, dragEntered prefers sibling, dropped prefers
 * child, dragEnded prefers sibling, and dragExited reaches both and forgets the child.
 */
package drag.node;

import app.cache.DragTargetModifierNode;
import app.cache.DrawModifierNode;
import app.cache.NodeChain;

import app.settings.MultiWrapper;

import callbacks.DragEnterAction;

import com.google.android.gms.internal.play_billing.MapHelper;

import hittest.HitTestHelper;

import lang.CharUtils;
import lang.ObjectRef;

import nodes.ModifierNodeBase;

public final class DragNode extends ModifierNodeBase implements DragTargetModifierNode, DrawModifierNode {
    public DragNode child;
    public DragNode sibling;
    /**
     * Holds the value last passed to onRemeasured.
     */
    public long pointerId;


    @Override
    public final void onRemeasured(long id) {
        this.pointerId = id;
    }


    @Override
    public final void onDetach() {
        // Dropping both links on detach stops a detached node from forwarding events into the
        // tree.
        sibling = null;
        child = null;
    }

    public final void dragEntered() {
        if (sibling == null) {
            if (child != null) child.dragEntered();
        } else sibling.dragEntered();
    }

    public final void dragLocation(MultiWrapper dragEvent) {
        DragNode prevChild = child;
        DragNode newChild;

        // Keep the current child while the event stays inside it, otherwise search the subtree.
        if (prevChild != null && MapHelper.a(prevChild, HitTestHelper.positionOf(dragEvent))) newChild = prevChild;
        else {
            // A detached node does not search, so it counts as no hit, and a previous child then
            // gets exited below.
            if (!node.isAttached) newChild = null;
            else {
                ObjectRef found = new ObjectRef();
                NodeChain.traverseDescendants(this, new DragEnterAction(found, this, dragEvent, 1));
                // The traversal action writes the matching descendant, if there is one, into
                // found.
                newChild = (DragNode) found.value;
            }
        }
        // Newly hit after nothing: the child enters and gets the position, and the sibling, which
        // was the fallback receiver, exits.
        if (newChild != null && prevChild == null) {
            newChild.dragEntered();
            newChild.dragLocation(dragEvent);
            if (sibling != null) sibling.dragExited();
        } else if (newChild == null && prevChild != null) {
            if (sibling != null) {
                sibling.dragEntered();
                sibling.dragLocation(dragEvent);
            }
            prevChild.dragExited();

        } else if (CharUtils.areEqual(newChild, prevChild)) {
            if (newChild != null) newChild.dragLocation(dragEvent);
            else {
                if (sibling != null) sibling.dragLocation(dragEvent);
            }
        } else {
            if (newChild != null) {
                newChild.dragEntered();
                newChild.dragLocation(dragEvent);
            }
            if (prevChild != null) prevChild.dragExited();
        }
        // Assigned last, so the callbacks above still ran against the previous child.
        child = newChild;
    }

    public final void dragExited() {
        if (sibling != null) sibling.dragExited();
        if (child != null) child.dragExited();
        // Clearing the child makes the next location event search again from scratch.
        child = null;

    }

    public final boolean dropped() {
        if (child == null) {
            // With no child the drop goes to the sibling, and it is false when neither link
            // exists.
            return sibling != null && sibling.dropped();
        } else return child.dropped();
    }


    public final void dragEnded() {
        if (sibling != null) sibling.dragEnded();
        else if (child != null) child.dragEnded();
    }

    @Override
    public final Object getTraverseKey() {
        return DragTraversalKey.INSTANCE;
    }

}
