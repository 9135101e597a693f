// Stand-in for a shrunk Compose animation internal (a spring for one vector component).
package app.anim;

public final class ComponentSpring implements app.animation.PathSource {
    public final float damping, stiffness, value;

    public ComponentSpring(float damping, float stiffness, float value) {
        this.damping = damping;
        this.stiffness = stiffness;
        this.value = value;
    }
}
