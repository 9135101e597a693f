// Stand-in for a shrunk Compose lookup key; keys are compared by identity.
package keys;

public class LookupKey {
}
