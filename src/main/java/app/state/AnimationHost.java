/*
 * Holds an animation spec function, a TargetHolder that points back to this host, and a fresh
 * Compose VelocityTracker created with the host.
 */
package app.state;

import androidx.compose.ui.input.pointer.util.VelocityTracker;
import kotlin.jvm.functions.Function1;

public final class AnimationHost {
    public final Function1 animationSpec;
    public final TargetHolder target;
    public final VelocityTracker velocityTracker;

    public AnimationHost(Function1 animationSpec) {
        this.animationSpec = animationSpec;
        this.target = new TargetHolder(this);
        this.velocityTracker = new VelocityTracker();
    }
}
