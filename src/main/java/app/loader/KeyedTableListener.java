/*
 * Stores indexByKey's marker index into result[0]; on a forced delivery the index is kept only
 * when it covers every requested key.
 */
package app.loader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

public final class KeyedTableListener implements TableListener
{
   public final Collection keys;
   public final Map[] result;

   public KeyedTableListener(Collection keys, Map[] result)
   {
      this.keys = keys;
      this.result = result;
   }

   @Override
   public final void deliver(ArrayList markers, boolean force)
   {
      Hashtable mapped = TimeTableNotifier.indexByKey(markers);
      if (force && !mapped.keySet().containsAll(this.keys))
         return;
      this.result[0] = mapped;
   }

   @Override
   public final boolean isActive()
   {
      // Always active, so notifyListeners never drops it; awaitResult removes it itself.
      return true;
   }
}
