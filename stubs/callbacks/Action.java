// Stand-in for a Kotlin function type with no arguments (() -> T) under a shrunk name.
package callbacks;

import kotlin.jvm.functions.Function0;

public interface Action extends Function0<Object> {
}
