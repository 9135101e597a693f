// Stand-in for a window-layout library internal: the layout state of an activity.
package state;

public class ActivityState {
}
