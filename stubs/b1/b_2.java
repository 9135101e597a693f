// Stand-in for a shrunk Compose scope passed to the merged holder's block.
package b1;

public class b_2 {
}
