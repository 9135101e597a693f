// Stand-in for Compose UI's LayoutNode.LayoutState under a shrunk name.
package c2;

public enum a0_2 {
    Idle
}
