// Stand-in for the javax.inject Provider as shrunk in a library: supplies one value.
package app.supply;

public interface ProviderSupplier {
    Object get();
}
