// Stand-in for Compose's LayoutNode (shrunk), with the members the position dispatch reads.
package c2;

public class e0_2 {
    /** The attach depth; 0 or less when detached. */
    public int n0;
    public final LayoutDelegate e0 = new LayoutDelegate();
    public final Nodes d0 = new Nodes();
    public boolean o0;
    /** Whether a global-position pass is pending. */
    public boolean m0;
    private final s0.e_2 children = new s0.e_2(new e0_2[16]);

    /** Whether measure is pending. */
    public boolean p() {
        return false;
    }

    /** Whether layout is pending. */
    public boolean q() {
        return false;
    }

    /** Whether the node is placed. */
    public boolean G() {
        return true;
    }

    /** The children in order. */
    public s0.e_2 x() {
        return children;
    }

    /** The layout state. */
    public static class LayoutDelegate {
        public a0_2 d = a0_2.Idle;
    }

    /** The node chain; g is its head. */
    public static class Nodes {
        public Object g = new e1.l_2();
    }
}
