// Stand-in for a shrunk Compose lookup: resolves a value for a key.
package keys;

public interface Resolver {
    Object resolve(LookupKey key);
}
