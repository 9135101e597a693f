// Stand-in for the Compose runtime's shrunk CompositionLocal: a key whose value comes from its default factory.
package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;

public class f0_2 {
    public final Object defaultFactory;

    public f0_2(Object defaultFactory) {
        this.defaultFactory = defaultFactory;
    }

    /** The value read where no composition provides one. */
    public Object defaultValue() {
        return defaultFactory instanceof Function0 ? ((Function0) defaultFactory).invoke() : null;
    }
}
