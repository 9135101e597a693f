// Stand-in for a Google Play library internal: dispatches a pipeline's results.
package pipeline;

public interface Dispatcher {
}
