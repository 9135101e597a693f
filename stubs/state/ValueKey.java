// SKELETON G2
package state;

public class ValueKey {
}
