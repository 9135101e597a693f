// Stand-in for a shrunk library factory: creates one value.
package provider;

public interface ValueProvider {
    Object create();
}
