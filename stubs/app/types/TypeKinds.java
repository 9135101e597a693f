// Stand-in for a shrunk kotlinx.serialization internal: the structure kinds among the type tags.
package app.types;

public final class TypeKinds {
    public static final CompoundTypeTag CLASS = CompoundTypeTag.IOTA;
    public static final CompoundTypeTag OBJECT = CompoundTypeTag.MU;
}
