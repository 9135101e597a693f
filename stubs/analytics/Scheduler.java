// SKELETON G2
package analytics;

public class Scheduler {
}
