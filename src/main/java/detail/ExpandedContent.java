package detail;

import androidx.compose.runtime.u_2;

import kotlin.jvm.functions.Function2;

/**
 * Expanded part of a message card (whose row shows the title); kind picks the body. 3: the message's
 * full text.
 */
public final class ExpandedContent implements Function2 {
    public final int kind;
    public final messages.FilterItem item;

    public ExpandedContent(int kind, messages.FilterItem item) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        material.Texts.text(item.text, ui.EmptyModifier.INSTANCE, 0L, 0L, null, 0L, 0L, 0, true, 0, 0, null,
                (u_2) composer, 0, 0, 0);
        return kotlin.Unit.INSTANCE;
    }
}
