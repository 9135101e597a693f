/*
 * Listener contract: deliver receives markers, and isActive decides whether TimeTableNotifier
 * keeps the listener.
 */
package app.loader;

import java.util.ArrayList;

public interface TableListener
{
   public void deliver(ArrayList markers, boolean force);

   public boolean isActive();
}
