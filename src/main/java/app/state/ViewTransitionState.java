/*
 * A HitTestHelper subclass holding a transition spec and a long duration.
 */
package app.state;

import nh.HitTestHelper;
import u1.TransitionSpec;

public final class ViewTransitionState extends HitTestHelper {
    public TransitionSpec transition;
    public long duration;
}
