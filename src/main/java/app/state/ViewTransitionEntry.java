/*
 * A HitTestHelper subclass holding a transition spec, an enabled flag and a duration.
 */
package app.state;

import nh.HitTestHelper;
import u1.TransitionSpec;

public final class ViewTransitionEntry extends HitTestHelper {
    public TransitionSpec transition;
    public boolean enabled;
    public long duration;
}
