// SKELETON G2
package adutil;

public class TaskRunner {
}
