/*
 * Fans out live marker updates to registered listeners, each tied to a set of keys. Registration
 * copies the keys into listeners and rebuilds their union in activeKeys. When that union gains a
 * key, or an immediate answer is wanted, it starts or signals a daemon worker, and the listener
 * then gets whatever is in latest. notifyListeners pushes a map of key to marker list to every
 * active listener and drops inactive ones, while deliverTo skips markers older than one minute.
 * awaitResult turns this into a blocking query of about two seconds.
 */
package app.loader;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import androidx.compose.runtime.f1_2;

import app.model.JourneyDetails;

import app.tasks.BackgroundTask;

import app.util.AppLog;
import app.util.City;

import schedule.Marker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TimeTableNotifier
{
   public final City city;
   public final Handler mainHandler;
   public final Context context;
   public final int mode;
   public boolean enabled;
   /**
    * Maps each TableListener to its own HashSet copy of requested keys; refreshActiveKeys derives
    * the union from these values.
    */
   public final ConcurrentHashMap listeners;
   public Thread worker;
   /**
    * Union of all listeners' keys, updated in place; wakeWorker notifies on its monitor.
    */
   public final HashSet activeKeys;
   public int counter;
   /**
    * Map of key to list of Marker that registerAndDeliver hands to a new listener; while it is
    * null, registration delivers nothing.
    */
   public HashMap latest;

   private static final int MAX_QUEUE_PER_CALL = 15;
   /**
    * Markers older than 60000 ms, one minute, are skipped by deliverTo and removed by evictStale.
    */
   private static final long MARKER_TTL = 60000L;

   public TimeTableNotifier(int schemaVersion, Context context, City city, boolean mode)
   {
      this.listeners = new ConcurrentHashMap();
      this.activeKeys = new HashSet();
      this.city = city;
      this.enabled = mode;
      this.mode = schemaVersion;
      this.context = context;
      this.mainHandler = new Handler(this.context.getMainLooper());
   }

   public static void notifyListeners(final TimeTableNotifier instance, final HashMap data)
   {
      // Holds the same monitor as the synchronized register and unregister, so those methods
      // cannot change the listener map during this loop.
      synchronized (instance)
      {
         if (data == null)
            return;
         final HashSet staleListeners = new HashSet();
         final Set listeners = instance.listeners.entrySet();
         for (final Iterator iter = listeners.iterator(); iter.hasNext();)
         {
            final Map.Entry entry = (Map.Entry) iter.next();
            final boolean active = ((TableListener) entry.getKey()).isActive();
            if (active)
            {
               // force is false here, so a KeyedTableListener accepts a partial index.
               deliverTo((TableListener) entry.getKey(), (Collection) entry.getValue(), data, false);

               AppLog.getInstance();
               Objects.toString(entry.getValue());
            }
            else
               staleListeners.add((TableListener) entry.getKey());
         }
         // Inactive listeners are removed only after the first loop has finished walking the
         // entries.
         for (final Iterator iter2 = staleListeners.iterator(); iter2.hasNext();)
         {
            final TableListener staleListener = (TableListener) iter2.next();

            AppLog.getInstance();
            AppLog.getInstance();
            AppLog.getInstance();
            AppLog.getInstance();
            AppLog.getInstance();
            instance.unregister(staleListener);
         }
      }
   }

   public static void evictStale(TimeTableNotifier instance, f1_2 history)
   {
      int size = ((SparseArray) history.c).size();
      long now = System.currentTimeMillis();
      // Walking from the end keeps removeAt(i) from shifting entries not yet visited.
      for (int i = size - 1; i >= 0; i--)
      {
         Marker marker = (Marker) ((SparseArray) history.c).valueAt(i);
         // A marker is dropped when its generation lags history.b by more than 15, e.g. with
         // history.b 40 any generation below 25, or when it is over a minute old.
         boolean outdated = marker.generation < history.b - MAX_QUEUE_PER_CALL;
         boolean expired = now - marker.timestamp > MARKER_TTL;
         if (outdated || expired)
            ((SparseArray) history.c).removeAt(i);
      }
   }

   public static Hashtable indexByKey(ArrayList markers)
   {
      Hashtable byKey = new Hashtable(markers.size() + 10);
      for (Object item : markers)
      {
         Marker marker = (Marker) item;
         // The key is stopId, truncated lat and truncated lon joined by underscores, e.g. stop 7
         // at 50.9, 19.3 gives "7_50_19"; a later marker with the same key replaces the earlier
         // one.
         byKey.put(marker.stopId + "_" + (int) marker.lat + "_" + (int) marker.lon, marker);
      }
      return byKey;
   }

   public static int maxDelay(Map markers)
   {
      // delay is a byte where -128 means no value; starting at 0 ignores negative delays, and an
      // empty map gives 0. Delays 5, -128 and 30 give min(20, 30) = 20.
      byte max = 0;
      for (Marker marker : (Collection<Marker>) markers.values())
      {
         if (marker.delay != -128 && marker.delay > max)
            max = marker.delay;
      }
      return Math.min(20, max);
   }

   public static int getDelay(Map markers, JourneyDetails details)
   {
      if (markers == null)
         return details.departure;
      // The lookup key has the same three-part underscore form that indexByKey builds.
      Marker marker = (Marker) markers.get(details.origin + "_" + details.tripIndex + "_" + details.pinnedIndex);
      // The delay is added only when the marker's stop sequence is before the boarding stop, e.g.
      // departure 600 with delay 3 gives 603.
      if (marker != null && marker.delay != -128 && marker.stopSeq < details.boardingStop)
         return details.departure + marker.delay;
      return details.departure;
   }

   public static void deliverTo(TableListener listener, Collection keys, Map data, boolean force)
   {
      if (data == null)
         return;
      long now = System.currentTimeMillis();
      ArrayList results = new ArrayList();
      // Keys absent from data are skipped, and an empty result is still delivered.
      for (Object key : keys)
      {
         List cached = (List) data.get(key);
         if (cached == null)
            continue;
         for (Object obj : cached)
         {
            Marker marker = (Marker) obj;
            if (now - marker.timestamp < MARKER_TTL)
               results.add(marker);
         }
      }
      try
      {
         listener.deliver(results, force);
      }
      catch (Throwable t)
      {
         // A throwing listener is only logged, so notifyListeners goes on to the remaining
         // listeners.
         AppLog.getInstance().logThrowable(t);
      }
   }

   public final synchronized void register(TableListener listener, Collection keys)
   {
      registerAndDeliver(listener, keys, false);
   }

   public final synchronized void registerAndDeliver(TableListener listener, Collection keys, boolean immediate)
   {
      if (!this.enabled)
         return;
      // A copy of the keys is stored, so later changes to the caller's collection have no effect;
      // registering the same listener again replaces its keys.
      this.listeners.put(listener, new HashSet(keys));
      boolean newKeys = refreshActiveKeys();
      if (newKeys || immediate)
         wakeWorker();
      // force is true, so a KeyedTableListener keeps this data only if it covers all its keys;
      // otherwise it waits for notifyListeners.
      deliverTo(listener, keys, this.latest, true);
   }

   public final Map awaitResult(HashSet keys)
   {
      if (!this.enabled)
         return null;
      Map[] holder = { null };
      KeyedTableListener callback = new KeyedTableListener(keys, holder);
      registerAndDeliver(callback, keys, true);
      // Polls 20 times at 100 ms, about two seconds; returns null on timeout or interrupt.
      for (int i = 0; i < 20 && holder[0] == null; i++)
      {
         try
         {
            Thread.sleep(100L);
         }
         catch (InterruptedException e)
         {
            break;
         }
      }
      // The callback is removed in every case, so nothing reaches it after this returns.
      unregister(callback);
      return holder[0];
   }

   public final synchronized void unregister(TableListener listener)
   {
      if (!this.enabled)
         return;
      this.listeners.remove(listener);
      refreshActiveKeys();
   }

   public final boolean refreshActiveKeys()
   {
      synchronized (this.activeKeys)
      {
         HashSet before = new HashSet(this.activeKeys);
         HashSet current = new HashSet();
         for (Set keys : (Collection<Set>) this.listeners.values())
         {
            current.addAll(keys);
         }
         // retainAll then addAll make activeKeys equal to current while keeping the same set
         // object, whose monitor wakeWorker uses.
         this.activeKeys.retainAll(current);
         this.activeKeys.addAll(current);
         // True only when a key is new: before {A} and current {A, B} give true; dropping a
         // listener or having no keys gives false.
         return !current.isEmpty() && !before.containsAll(current);
      }
   }

   public final void wakeWorker()
   {
      if (this.worker == null)
      {
         this.worker = new Thread(new BackgroundTask(this));
         // A daemon thread does not keep the process alive.
         this.worker.setDaemon(true);
         this.worker.start();
      }
      synchronized (this.activeKeys)
      {
         // notify requires holding activeKeys' monitor and wakes one thread waiting on it, if any.
         this.activeKeys.notify();
      }
   }
}
