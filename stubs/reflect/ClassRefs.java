// Stand-in for the Kotlin Reflection factory (shrunk): the KClass of a Java class.
package reflect;

public final class ClassRefs {
    public static KClassRef of(Class<?> jClass) {
        return new KClassRef(jClass);
    }
}
