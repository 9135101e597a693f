// Stand-in for FirebaseApp: one default app whose components are created on first request.
package appcore;

import android.content.Context;

import java.util.HashMap;

public class AppInstance {
    private static AppInstance instance;
    public Context applicationContext;
    private final HashMap<Class, Object> components = new HashMap<>();

    public static synchronized AppInstance getInstance() {
        if (instance == null) {
            instance = new AppInstance();
        }
        return instance;
    }

    /** Returns the component of the given class, created once with its no-argument constructor. */
    public synchronized Object get(Class type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                component = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No component for " + type.getName(), e);
            }
            components.put(type, component);
        }
        return component;
    }

    public void ensureActive() {
        if (applicationContext == null) {
            throw new IllegalStateException("FirebaseApp was not initialized with a context");
        }
    }

    public String getPersistenceKey() {
        return "[DEFAULT]";
    }
}
