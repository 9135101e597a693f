/*
 * A HitTestHelper subclass carrying a GroupNameCallback animator and a visibility flag.
 */
package app.state;

import nh.HitTestHelper;

public final class ViewAnimState extends HitTestHelper {
    public GroupNameCallback animator;
    public boolean visible;
}
