package extra;

import android.content.Context;

import androidx.compose.runtime.u_2;

import kotlin.jvm.functions.Function2;

/**
 * Second expanded part of a message card; kind picks the body. 1: the message's link, when it
 * has one.
 */
public final class ExpandedLines implements Function2 {
    public final int kind;
    public final messages.FilterItem item;
    public final Context context;

    public ExpandedLines(int kind, messages.FilterItem item, Context context) {
        this.kind = kind;
        this.item = item;
        this.context = context;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        if (item.url != null && !item.url.isEmpty()) {
            material.Texts.text(item.url, ui.EmptyModifier.INSTANCE, 0L, 0L, null, 0L, 0L, 0, true, 0, 0, null,
                    (u_2) composer, 0, 0, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
