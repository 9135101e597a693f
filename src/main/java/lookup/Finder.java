/*
 * Kotlin property type, also callable with one argument, that looks up values by key through get.
 */
package lookup;

public interface Finder extends kotlin.reflect.KProperty, kotlin.jvm.functions.Function1
{
   Object get(Object key);
}
