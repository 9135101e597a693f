// Stand-in for Compose animation's decay animation spec (shrunk name).
package animation;

public final class DecaySpec {
}
