// SKELETON G1
package coroutines;

public class CancellableWaiter {
}
