// Stand-in for a Material shape internal: a corner of a fixed size in pixels.
package corners;

public class FixedCorner extends Corner {
    public final float size;

    public FixedCorner(float size) {
        this.size = size;
    }
}
