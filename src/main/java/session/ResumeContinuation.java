/*
 * Suspension frame for DependencyRegistry.resume: its public fields carry the key, maps, mutex and
 * iterator across suspension points. invokeSuspend stores the incoming result, sets the sign bit
 * of labelBits and calls owner.resume with this frame again.
 */
package session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

import java.util.Iterator;
import java.util.Map;

public final class ResumeContinuation extends ContinuationImpl
{
   public final DependencyRegistry owner;
   public int labelBits;
   public Object result;
   public ResumeContinuation(DependencyRegistry owner, Continuation completion)
   {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result)
   {
      this.result = result;
      labelBits = labelBits | Integer.MIN_VALUE;
      return owner.resume(this);
   }

   public Object key;
   public SessionKey dependency;
   public Map entries;
   public Mutex mutexKey;
   public Map cache;
   public Iterator entryIterator;
}
