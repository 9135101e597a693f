package lookup;

import functions.Invocable;

/**
 * Combines Accessor and Invocable with a keyed get lookup.
 */
public interface Finder extends Accessor, Invocable
{
   Object get(Object key);
}
