// SKELETON G2
package reporting;

public class EventRunnable {
}
