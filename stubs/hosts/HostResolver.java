// Stand-in for a Google Play library internal: resolves the host of a request.
package hosts;

public interface HostResolver {
}
