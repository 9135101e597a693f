// Stand-in for a Firebase Analytics component: the core it belongs to.
package app.loader2;

public class ServiceContext {
    public final Object owner;

    public ServiceContext(Object owner) {
        this.owner = owner;
    }
}
