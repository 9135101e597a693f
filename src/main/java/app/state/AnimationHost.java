package app.state;

import app.core.AnimationSpec;
import app.core.VelocityTracker;

public final class AnimationHost {
    public final AnimationSpec animationSpec;
    public final TargetHolder target;
    public final VelocityTracker velocityTracker;

    public AnimationHost(AnimationSpec animationSpec) {
        this.animationSpec = animationSpec;
        // Host and holder always reference each other; the holder is built during construction.
        this.target = new TargetHolder(this);
        this.velocityTracker = new VelocityTracker();
    }
}
