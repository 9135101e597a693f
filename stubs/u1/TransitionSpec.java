// Stand-in for a shrunk Compose transition spec that merged view-state holders keep.
package u1;

public class TransitionSpec {
}
