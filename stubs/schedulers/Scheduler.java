// SKELETON G2
package schedulers;

public class Scheduler {
}
