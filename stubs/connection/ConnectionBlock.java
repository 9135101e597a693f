// Stand-in for Room's connection block type ((connection) -> result) under a shrunk name.
package connection;

import kotlin.jvm.functions.Function1;

public interface ConnectionBlock extends Function1<Object, Object> {
}
