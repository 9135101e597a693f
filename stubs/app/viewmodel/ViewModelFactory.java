// Stand-in for a shrunk Compose animation internal (a vector animation built from per-component
// animations); nothing here animates, so a run ends at once at its target.
package app.viewmodel;

import app.anim.AnimVector;
import app.animation.PathResolver;

public final class ViewModelFactory {
    public final PathResolver components;
    /** Under the same shrunk name, WorkManager's task executor: its main-thread executor (none here). */
    public Object executor;

    public ViewModelFactory(PathResolver components) {
        this.components = components;
    }

    public long getDuration(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return 0L;
    }

    public AnimVector getValue(long playTime, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return targetValue;
    }

    public AnimVector getVelocity(long playTime, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return initialVelocity;
    }

    public AnimVector getEndVelocity(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return initialVelocity;
    }
}
