/*
 * A layout and draw modifier node that records whether it has been placed and maps a child's
 * bounds into its own coordinate space. bringIntoView runs a coroutine scope with a
 * BoundsSuspendLambda, which launches two child coroutines. boundsInRoot returns null until the
 * node is both attached and placed. It also returns null when the child's tail is detached or when
 * the bounds provider yields null. Otherwise it shifts the provided rectangle by the child's local
 * top-left offset.
 */
package compose.modifier;

import androidx.compose.runtime.p_2;

import app.cache.DrawModifierNode;
import app.cache.NodeChain;
import app.cache.NodeCoordinator;

import app.coroutine.CoroutineSuspendState;

import app.state.AnimationSpec;

import callbacks.ComposeStateHolder;

import common.Unit;

import geometry.Rect2;

import input.PointerInputChange;

import launcher.CoroutineLauncher;

import layout.LayoutModifierNode;

import nodes.ModifierNodeBase;

import suspend.SuspendLambda;

public final class BoundsModifierNode extends ModifierNodeBase implements LayoutModifierNode, DrawModifierNode {


   public AnimationSpec pendingSpec;
   public boolean placed;


   @Override
   public final boolean shouldAutoInvalidate() {
      return false;
   }

   @Override
   public final void onPlaced(PointerInputChange coordinates) {
      // boundsInRoot depends on this flag, and nothing in this class sets it back to false.
      this.placed = true;
   }

   @Override
   public final Object bringIntoView(NodeCoordinator childCoordinates, ComposeStateHolder boundsProvider, SuspendLambda completion) {
      p_2 placementState = new p_2(this, childCoordinates, boundsProvider, 3);
      Object outcome = CoroutineLauncher.coroutineScope(new BoundsSuspendLambda(this, childCoordinates, boundsProvider, placementState, null), completion);
      // The suspended marker is passed through so the caller suspends too; any other outcome
      // finishes with Unit.
      return outcome == CoroutineSuspendState.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
   }

   public static final Rect2 boundsInRoot(BoundsModifierNode $this, NodeCoordinator change, ComposeStateHolder event) {
      if($this.isAttached && $this.placed) {
         // The child's box is measured against this node's own coordinator, so the result is
         // relative to this node.
         NodeCoordinator root = NodeChain.requireCoordinator($this);
         NodeCoordinator coordinates;
         if(change.getTail().isAttached) {
            coordinates = change;
         } else {
            coordinates = null;
         }

         if(coordinates != null) {
            Rect2 bounds = (Rect2)event.invoke();
            if(bounds != null) {
               // Worked example: a child whose local box starts at (10, 20) shifts the provided
               // bounds by 10 on x and 20 on y.
               Rect2 local = root.localBoundingBoxOf(coordinates, false);
               float x = local.left;
               float y = local.top;
               // Offset packed as x in the high 32 bits and y in the low 32 bits.
               long packedX = (long)Float.floatToRawIntBits(x);
               // The mask keeps y's bits to the low half. Without it, a negative y would
               // sign-extend and overwrite x in the high 32 bits.
               bounds = bounds.translate(packedX << 32 | (long)Float.floatToRawIntBits(y) & 4294967295L);
               return bounds;
            }
         }
      }

      return null;
   }
}
