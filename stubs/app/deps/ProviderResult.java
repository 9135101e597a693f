// Stand-in for a Firebase component dependency value.
package app.deps;

public class ProviderResult {
}
