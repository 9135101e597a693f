// Stand-in for a Firebase components internal: the key of a component type.
package inject;

public final class TypeKey {
    public final Class type;

    private TypeKey(Class type) {
        this.type = type;
    }

    public static TypeKey of(Class type) {
        return new TypeKey(type);
    }
}
