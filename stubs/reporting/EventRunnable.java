// Stand-in for a Google Mobile Ads internal (a merged runnable with a kind number): kind 9 reports one named event
// with its parameters through the ad event reporter.
package reporting;

import android.util.Pair;

import com.google.android.gms.internal.ads.jc0;

import java.util.HashMap;

public class EventRunnable implements Runnable {
    public final int kind;
    private final jc0 reporter;
    private final String action;
    private final Pair<?, ?>[] params;

    public EventRunnable(jc0 reporter, String action, Pair<?, ?>[] params, int kind) {
        this.kind = kind;
        this.reporter = reporter;
        this.action = action;
        this.params = params;
    }

    @Override
    public void run() {
        HashMap<Object, Object> event = new HashMap<Object, Object>(reporter.a);
        event.put("action", action);
        for (Pair<?, ?> param : params) {
            event.put(param.first, param.second);
        }
        reporter.b(event);
    }
}
