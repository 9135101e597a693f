// Stand-in for Compose's GlobalPositionAwareModifierNode (shrunk): told its coordinates after layout.
package c2;

public class m_2 extends e1.l_2 {
    public Object coordinates;

    /** onGloballyPositioned */
    public void b0(Object coordinates) {
        this.coordinates = coordinates;
    }
}
