// Stand-in for a window-layout library internal: a listener of one activity's state.
package listeners;

import android.app.Activity;

import java.util.function.Consumer;

public class ActivityListener {
    public Activity activity;
    public state.ActivityState state;
    public Consumer consumer;
}
