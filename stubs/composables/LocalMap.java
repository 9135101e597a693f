// Stand-in for the Compose runtime's composition-local map (shrunk name).
package composables;

public final class LocalMap {
}
