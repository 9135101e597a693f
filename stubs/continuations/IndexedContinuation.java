// SKELETON G2
package continuations;

public class IndexedContinuation {
}
