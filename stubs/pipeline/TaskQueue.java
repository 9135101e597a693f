// Stand-in for a shrunk library task-queue type that the code names; nothing of it is called.
package pipeline;

public class TaskQueue {
}
