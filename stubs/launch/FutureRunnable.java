// SKELETON G2
package launch;

public class FutureRunnable {
}
