// Stand-in for Compose UI's graphics Matrix: a 2D transform of scale and translation.
package graphics;

public class TransformMatrix {
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float translateX;
    public float translateY;

    public void translate(float x, float y) {
        translateX += x * scaleX;
        translateY += y * scaleY;
    }

    public void scale(float x, float y) {
        scaleX *= x;
        scaleY *= y;
    }
}
