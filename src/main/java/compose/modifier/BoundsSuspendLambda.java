/*
 * Coroutine body that bringIntoView uses, following the usual suspend-lambda pattern. invoke makes
 * a fresh copy through create, which stores the CoroutineScope it receives in result, and then
 * runs invokeSuspend with Unit. invokeSuspend launches two jobs in that scope. One is a
 * SuspendBlock built from the node, the child coordinates and the bounds provider, and the other
 * is a BranchingSuspendLambda built from the node and the placement state. The constructor's
 * captured values are copied unchanged into each fresh instance, so only the scope differs between
 * runs.
 */
package compose.modifier;

import androidx.compose.runtime.p_2;

import app.cache.NodeCoordinator;

import app.core.BranchingSuspendLambda;
import app.core.SuspendBlock;

import app.holder.ResultChecker;

import callbacks.ComposeStateHolder;

import common.Unit;

import continuation.CoroutineContinuation;

import functions.SuspendFunction2;

import launcher.CoroutineLauncher;
import launcher.CoroutineScope;

import suspend.SuspendLambda;

public final class BoundsSuspendLambda extends SuspendLambda implements SuspendFunction2 {

   /**
    * Holds the CoroutineScope handed to create, not a computed result.
    */
   public Object result;
   public final ComposeStateHolder scope;
   public final BoundsModifierNode boundsProvider;
   public final p_2 placementState;
   public final NodeCoordinator layoutCoordinates;


   public BoundsSuspendLambda(BoundsModifierNode boundsProvider, NodeCoordinator layoutCoordinates, ComposeStateHolder scope, p_2 placementState, CoroutineContinuation completion) {
      // The arity 2 matches SuspendFunction2, taking a scope and a continuation.
      super(2, completion);
      this.boundsProvider = boundsProvider;
      this.layoutCoordinates = layoutCoordinates;
      this.scope = scope;
      this.placementState = placementState;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      CoroutineScope coroutineScope = (CoroutineScope)value;
      // A new instance is created per call so the stored scope belongs to that run only.
      return ((BoundsSuspendLambda)this.create((CoroutineContinuation)completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final CoroutineContinuation create(CoroutineContinuation completion, Object value) {
      BoundsSuspendLambda lambda = new BoundsSuspendLambda(this.boundsProvider, this.layoutCoordinates, this.scope, this.placementState, completion);
      lambda.result = value;
      return lambda;
   }

   // Launches both child coroutines in the captured scope.
   @Override
   public final Object invokeSuspend(Object $result) {
      // If the coroutine was resumed with a failure, it is rethrown here before anything is
      // launched.
      ResultChecker.throwOnFailure($result);
      CoroutineScope coroutineScope = (CoroutineScope)this.result;
      CoroutineLauncher.launch(coroutineScope, null, null, new SuspendBlock(this.boundsProvider, this.layoutCoordinates, this.scope, null, 16), 3);
      // Only the second launch's return value is passed back; the first job's handle is dropped.
      return CoroutineLauncher.launch(coroutineScope, null, null, new BranchingSuspendLambda(this.boundsProvider, this.placementState, null, 18), 3);
   }

}
