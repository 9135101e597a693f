package app.ui;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import messages.FilterItem;

/**
 * Replaces the item in the state list with a FilterItem.copy result. The first constructor sets
 * mode 0, which skips disabled items; the second sets mode 1, which always replaces.
 */
public final class ToggleStateAction implements kg.a_2 {
    public final lg.v_2 stateList;
    public final FilterItem item;
    public final int mode;

    public ToggleStateAction(FilterItem item, lg.v_2 stateList) {
        this.mode = 0;
        this.item = item;
        this.stateList = stateList;
    }

    @Override
    public final Object a() {
        wf.q_2 unit = wf.q_2.a;
        switch (this.mode) {
            case 0:
                if (!this.item.flagA) {
                    SnapshotStateList nlist = (SnapshotStateList) this.stateList.y;
                    // The item must still be present, otherwise indexOf yields -1.
                    nlist.set(nlist.indexOf(this.item), FilterItem.copy(this.item, 895));
                }
                return unit;
            default: {
                SnapshotStateList nlist = (SnapshotStateList) this.stateList.y;
                nlist.set(nlist.indexOf(this.item), FilterItem.copy(this.item, 767));
                return unit;
            }
        }
    }

    public ToggleStateAction(lg.v_2 stateList, FilterItem item) {
        this.mode = 1;
        this.stateList = stateList;
        this.item = item;
    }
}
