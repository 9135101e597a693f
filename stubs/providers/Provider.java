// Stand-in for a Firebase components provider factory (shrunk): builds the provider of a component.
package providers;

public final class Provider {
    public static final Provider instance = new Provider();

    public static Object create(Object component) {
        return component;
    }
}
