// Stand-in for a Firebase component the core service is built from.
package core;

public class CoreProvider {
}
