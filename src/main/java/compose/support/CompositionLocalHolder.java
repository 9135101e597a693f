/*
 * Holds one static z2_2 built at class load from DefaultValueFactory with argument 5.
 */
package compose.support;

import androidx.compose.runtime.z2_2;

import core.DefaultValueFactory;

public abstract class CompositionLocalHolder {
    public static final z2_2 defaultLocals;

    static {
        defaultLocals = new z2_2(new DefaultValueFactory(5));
    }
}
