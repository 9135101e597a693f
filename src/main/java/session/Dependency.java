/*
 * Value pairing a coroutine Mutex with an optional, mutable Subscriber that starts as null.
 * Equality compares the mutex with equals and the subscriber through CharUtils.safeEquals. The
 * hash is 31 times the mutex hash plus the subscriber hash, or plus 0 when the subscriber is null.
 */
package session;

import lang.CharUtils;

import kotlinx.coroutines.sync.Mutex;

import subscription.Subscriber;

public final class Dependency
{
   public final Mutex mutex;
   public Subscriber subscriber;

   public Dependency(Mutex mutex)
   {
      this.mutex = mutex;
      this.subscriber = null;
   }

   @Override
   public final boolean equals(Object other)
   {
      if (this == other) return true;
      if (other == null) return false;
      if (!(other instanceof Dependency)) return false;

      final Dependency dependency = (Dependency) other;
      return mutex.equals(dependency.mutex) && CharUtils.safeEquals(subscriber, dependency.subscriber);
   }

   @Override
   final public int hashCode()
   {
      return 31 * mutex.hashCode() + ((subscriber != null) ? subscriber.hashCode() : 0);
   }

   @Override
   public final String toString()
   {
      return "Dependency(mutex=" + mutex + ", subscriber=" + subscriber + ")";
   }
}
