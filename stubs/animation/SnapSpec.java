// Stand-in for Compose animation's snap/spring spec of the top app bar (shrunk name).
package animation;

public final class SnapSpec {
}
