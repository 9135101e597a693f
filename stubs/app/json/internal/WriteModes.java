// Stand-in for a shrunk kotlinx.serialization internal: picks the write mode of a descriptor.
package app.json.internal;

import app.json.JsonFormat;
import app.types.CompoundTypeTag;
import app.types.DualTypeTag;
import app.types.TypeDescriptor;

public final class WriteModes {
    /** Polymorphic kinds are written as [name, value], lists and maps as such, the rest as objects. */
    public static WriteMode switchMode(TypeDescriptor descriptor, JsonFormat format) {
        Object kind = descriptor.getType();
        if (kind instanceof DualTypeTag)
            return WriteMode.POLY_OBJ;
        if (kind == CompoundTypeTag.KAPPA)
            return WriteMode.LIST;
        if (kind == CompoundTypeTag.LAMBDA)
            return WriteMode.MAP;
        return WriteMode.OBJ;
    }

    /** The naming strategy for the element names; this format has none. */
    public static Object resolveNaming(TypeDescriptor descriptor, JsonFormat format) {
        return null;
    }
}
