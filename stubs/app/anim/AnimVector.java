// Stand-in for a shrunk Compose animation internal (an animation vector of float components).
package app.anim;

public abstract class AnimVector {
    public abstract int size();

    public abstract float get(int index);
}
