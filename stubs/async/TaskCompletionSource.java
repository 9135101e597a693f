// Stand-in for the Google Tasks API TaskCompletionSource as named in the sign-in code.
package async;

public class TaskCompletionSource extends tasks.TaskCompletionSource {
}
