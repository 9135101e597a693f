// Stand-in for the javax.inject Provider as shrunk in a library: supplies one value.
package app.context;

public interface ContextSupplier {
    Object get();
}
