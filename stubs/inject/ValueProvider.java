// Stand-in for the javax.inject Provider as shrunk in a library: supplies one value.
package inject;

public interface ValueProvider {
    Object get();
}
