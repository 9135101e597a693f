package androidx.compose.foundation.lazy.layout;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.ArrayList;

import app.ui.RoutePagerContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import messages.FilterItem;

/**
 * Kind 1: the rows of the news list (ref: the news state list), one card per item that the user has
 * not removed (RoutePagerContent).
 */
public final class NewsListRows implements Function1<Object, Object> {
    public final Ref.ObjectRef ref;
    public final int kind;

    public NewsListRows(Ref.ObjectRef ref, int kind) {
        this.ref = ref;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope) {
        ArrayList items = new ArrayList();
        for (Object item : (SnapshotStateList) ref.element) {
            if (!((FilterItem) item).flagB) {
                items.add(item);
            }
        }
        ((widgets.Widgets.ListScope) scope).items(items.size(), new RoutePagerContent(items, ref));
        return Unit.INSTANCE;
    }
}
