// Stand-in for a datatransport internal: the context of a scheduling component.
package services;

import android.content.Context;

public class ContextHandler {
    public final Context context;
    public final int kind;

    public ContextHandler(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
