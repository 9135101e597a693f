/*
 * Connects Android view drag events to a tree of DragNode modifier nodes rooted at rootNode. Each
 * event is wrapped in a MultiWrapper. A drag start traverses the tree with a DragAction that
 * records in a flag whether any node accepted. Enter, location, exit and drop are forwarded
 * straight to rootNode, which routes them through its child and sibling links. A drag end
 * traverses again and then empties visitedNodes. nodeElement hands the same rootNode to the
 * modifier system, so there is one root node per listener.
 */
package drag.node;

import android.view.DragEvent;
import android.view.View;

import app.cache.NodeChain;
import app.cache.TraversalState;

import app.settings.MultiWrapper;

import callbacks.DragAction;

import collection.ArraySet;
import collection.ArraySetIterator;

import lang.BooleanFlag;

public final class DragEventListener implements View.OnDragListener, DragNodeOwner {
    public final DragNode rootNode;
    public final ArraySet visitedNodes;
    public final DragNodeElement nodeElement;

    public DragEventListener() {
        DragNode node = new DragNode();
        // The root starts with 0 until onRemeasured supplies a value.
        node.pointerId = 0L;
        rootNode = node;
        visitedNodes = new ArraySet(0);
        nodeElement = new DragNodeElement(this);
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        MultiWrapper searchRoot = new MultiWrapper(5, dragEvent);
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                BooleanFlag anyHit = new BooleanFlag();
                DragAction dragAndDrop = new DragAction(searchRoot, rootNode, anyHit);

                // The root is visited first, and its descendants are visited only if it asks to
                // continue.
                if (dragAndDrop.visit(rootNode) == TraversalState.ContinueTraversal) {
                    NodeChain.traverseDescendants(rootNode, dragAndDrop);
                }
                // The flag is read before the loop below ends the collected nodes.
                boolean accepted = anyHit.value;
                ArraySetIterator iterator = new ArraySetIterator(visitedNodes);
                while (iterator.hasNext()) {
                    ((DragNode) iterator.next()).dragEnded();
                }
                // For ACTION_DRAG_STARTED, Android uses this value to decide whether the view
                // receives the rest of this drag's events.
                return accepted;

            case DragEvent.ACTION_DRAG_ENTERED:
                rootNode.dragEntered();
                return false;

            case DragEvent.ACTION_DRAG_LOCATION:
                rootNode.dragLocation(searchRoot);
                return false;

            case DragEvent.ACTION_DRAG_EXITED:
                rootNode.dragExited();
                return false;

            case DragEvent.ACTION_DROP:
                // For ACTION_DROP, the return value reports whether the drop was consumed.
                return rootNode.dropped();

            case DragEvent.ACTION_DRAG_ENDED:
                DragAction newDragAndDrop = new DragAction(15, searchRoot);

                if (newDragAndDrop.visit(rootNode) == TraversalState.ContinueTraversal) {
                    NodeChain.traverseDescendants(rootNode, newDragAndDrop);
                }
                // Cleared after the end traversal so the next drag starts with an empty set.
                visitedNodes.clear();
                return false;

            default:
                return false;
        }
    }
}
