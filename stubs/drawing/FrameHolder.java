// Stand-in for a Compose graphics internal: the draw parameters of the current frame.
package drawing;

public class FrameHolder {
    public final Frame frame = new Frame();

    public static class Frame {
        public graphics.TransformMatrix bounds;
        public long timestamp;
        public units.DensityProvider config;
        public units.DirectionMode direction;
    }
}
