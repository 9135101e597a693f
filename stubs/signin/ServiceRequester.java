// Stand-in for the Google sign-in client handle; it never signs anyone in.
package signin;

public class ServiceRequester {
}
