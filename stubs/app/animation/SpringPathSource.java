// Stand-in for the Compose FloatSpringSpec (shrunk): the spring of one vector component.
package app.animation;

public final class SpringPathSource implements PathSource {
    public final float dampingRatio;
    public final float stiffness;
    public final float visibilityThreshold;

    public SpringPathSource(float dampingRatio, float stiffness, float visibilityThreshold) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
        this.visibilityThreshold = visibilityThreshold;
    }
}
