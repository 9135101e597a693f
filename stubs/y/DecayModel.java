// Stand-in for a shrunk Compose fling decay spec.
package y;

public class DecayModel {
}
