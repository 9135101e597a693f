// Stand-in for the Compose fling decay settings: friction and the physical coefficient.
package app.scale;

public class ScaleConfig {
    public float friction;
    public float physicalCoefficient;
}
