// SKELETON G1
package pipeline;

public class TaskQueue {
}
