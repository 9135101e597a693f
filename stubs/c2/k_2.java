// Stand-in for Compose's node helpers (shrunk).
package c2;

public final class k_2 {
    private k_2() {
    }

    /** requireCoordinator: the coordinator of the node for the kind; here the node itself. */
    public static Object q(e1.l_2 node, int kind) {
        return node;
    }

    /** Pops the last node of the stack, or null when there is none. */
    public static e1.l_2 e(s0.e_2 stack) {
        if (stack == null || stack.A == 0) {
            return null;
        }
        e1.l_2 node = (e1.l_2) stack.y[--stack.A];
        stack.y[stack.A] = null;
        return node;
    }
}
