// Stand-in for Compose's Saver.
package state;

public final class StateSaver {
}
