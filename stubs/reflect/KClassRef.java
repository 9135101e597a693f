// Stand-in for a Kotlin KClass reference under a renamed package.
package reflect;

public class KClassRef {
    public final Class<?> jClass;

    public KClassRef(Class<?> jClass) {
        this.jClass = jClass;
    }

    public Class<?> getJClass() {
        return jClass;
    }

    public String getCanonicalName() {
        return jClass.getCanonicalName();
    }
}
