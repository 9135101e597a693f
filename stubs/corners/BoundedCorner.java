// Stand-in for a Material shape internal: a corner size kept within the shape's bounds.
package corners;

public class BoundedCorner extends Corner {
    public final float size;

    public BoundedCorner(float size) {
        this.size = size;
    }
}
