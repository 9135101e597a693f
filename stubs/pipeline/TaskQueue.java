// Stand-in for a Google Play library internal: the request pipeline's task queue, as TransitHelper's pipeline constructor takes it; nothing of it is called.
package pipeline;

public class TaskQueue {
}
