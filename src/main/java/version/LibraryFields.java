package version;

import java.lang.reflect.AccessibleObject;

/**
 * Reads, writes and calls private members of library classes by their real names, for the merged
 * code that reached into them under shrunk names.
 */
public final class LibraryFields {

    private LibraryFields() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<?> owner, Object target, String name) {
        try {
            return (T) open(owner.getDeclaredField(name)).get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Class<?> owner, Object target, String name, Object value) {
        try {
            open(owner.getDeclaredField(name)).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void call(Class<?> owner, Object target, String name) {
        try {
            open(owner.getDeclaredMethod(name)).invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void call(Class<?> owner, Object target, String name, Class<?> type, Object arg) {
        try {
            open(owner.getDeclaredMethod(name, type)).invoke(target, arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <A extends AccessibleObject> A open(A member) {
        member.setAccessible(true);
        return member;
    }
}
