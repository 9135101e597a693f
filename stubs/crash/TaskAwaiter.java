// SKELETON G1
package crash;

public class TaskAwaiter {
}
