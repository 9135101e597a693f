// Stand-in for Compose's Modifier.Node (shrunk): y is the node itself; i0 runs on attach and j0 on detach.
package e1;

public abstract class ModifierNodeBase {
    public final ModifierNodeBase y = this;

    public void i0() {
    }

    public void j0() {
    }
}
