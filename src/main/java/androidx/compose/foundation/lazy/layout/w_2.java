package androidx.compose.foundation.lazy.layout;

import callbacks.Action;
import kotlin.Unit;
import pl.solroren.mobilempk.ui.NewsActivity;

/** Kind 22: the news screen's back arrow, handled as the back key. Kind 3: the next item queued in a channel, or null. */
public final class w_2 implements Action {
    public final int kind;
    public final Object owner;

    public w_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        if (kind == 3)
            return ((kotlinx.coroutines.channels.ReceiveChannel<?>) owner).poll();
        ((NewsActivity) owner).onBackPressed();
        return Unit.INSTANCE;
    }
}
