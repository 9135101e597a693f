// Stand-in for the Material shape owner whose corner offset adjusts its corners.
package shape;

public class ShapeSource {
    public float offset;

    public float getOffset() {
        return offset;
    }
}
