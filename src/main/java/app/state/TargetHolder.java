/*
 * Holds a back-reference to the AnimationHost that constructs it.
 */
package app.state;

public final class TargetHolder {
    public final AnimationHost target;

    public TargetHolder(AnimationHost target) {
        this.target = target;
    }
}
