/*
 * Replaces one filter item in a shared observable list with a changed copy. Mode 0 comes from the
 * (item, list) constructor and acts only when flagA is false, using copy argument 895. Mode 1
 * comes from the (list, item) constructor and always acts, using 767. The list is read from the
 * reference each time the action is invoked.
 */
package app.ui;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import messages.FilterItem;

public final class ToggleStateAction implements callbacks.Action {
    public final kotlin.jvm.internal.Ref.ObjectRef stateList;
    public final FilterItem item;
    public final int mode;

    public ToggleStateAction(FilterItem item, kotlin.jvm.internal.Ref.ObjectRef stateList) {
        this.mode = 0;
        this.item = item;
        this.stateList = stateList;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                if (!this.item.flagA) {
                    SnapshotStateList nlist = (SnapshotStateList) this.stateList.element;
                    // The item must still be in the list, since indexOf looks it up by equality.
                    nlist.set(nlist.indexOf(this.item), FilterItem.copy(this.item, 895));
                }
                return unit;
            default: {
                SnapshotStateList nlist = (SnapshotStateList) this.stateList.element;
                nlist.set(nlist.indexOf(this.item), FilterItem.copy(this.item, 767));
                return unit;
            }
        }
    }

    public ToggleStateAction(kotlin.jvm.internal.Ref.ObjectRef stateList, FilterItem item) {
        this.mode = 1;
        this.stateList = stateList;
        this.item = item;
    }
}
