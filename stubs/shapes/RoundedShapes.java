// Stand-in for Compose foundation's RoundedCornerShape.
package shapes;

public final class RoundedShapes {
    public final float radius;

    public RoundedShapes(float radius) {
        this.radius = radius;
    }

    public static RoundedShapes of(float radius) {
        return new RoundedShapes(radius);
    }
}
