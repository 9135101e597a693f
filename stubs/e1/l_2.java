// Stand-in for Compose's Modifier.Node (shrunk): A its kinds, B the kinds of it and the nodes after it, D the next node.
package e1;

public class l_2 {
    public int A;
    public int B;
    public l_2 D;
}
