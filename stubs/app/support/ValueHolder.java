// Stand-in for a shrunk Compose internal: a merged pair holder; kind 13 holds the x and y velocity trackers.
package app.support;

import app.velocity.AxisVelocityTracker;

public final class ValueHolder {
    public final Object first;
    public final Object second;

    public ValueHolder(int kind) {
        first = kind == 13 ? new AxisVelocityTracker() : null;
        second = kind == 13 ? new AxisVelocityTracker() : null;
    }
}
