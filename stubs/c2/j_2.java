// Stand-in for Compose's DelegatingNode (shrunk): N is its first delegate.
package c2;

public class j_2 extends e1.l_2 {
    public e1.l_2 N;
}
