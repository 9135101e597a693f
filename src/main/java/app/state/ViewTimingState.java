/*
 * A HitTestHelper subclass that adds only a mutable start time.
 */
package app.state;

import nh.HitTestHelper;

public final class ViewTimingState extends HitTestHelper {
    public long startTime;
}
