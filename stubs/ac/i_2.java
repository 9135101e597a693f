// Stand-in for the Google Tasks API TaskCompletionSource under its shrunk name.
package ac;

public class i_2 extends tasks.TaskCompletionSource {
}
