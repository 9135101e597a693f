/*
 * A Supplier that returns the host's state in case 0. In every other case it returns the focus
 * bounds for the host's focus node, or null.
 */
package app.state;

import com.google.android.gms.internal.ads.OfflineConnectionSearch;

import app.cache.NodeChain;
import e1.ModifierNodeBase;
import j1.FocusNode;
import j1.FocusState;
import k1.Rect2;
import checks.Checks;

public final class FocusOwnerProvider implements kg.Supplier {

    public final int caseIndex;

    public final FocusHost host;

    public FocusOwnerProvider(FocusHost host, int type) {
        this.caseIndex = type;
        this.host = host;
    }

    @Override
    public final Object get() {
        switch (this.caseIndex) {
            case 0:
                return this.host.state;
            default:
                {
                    FocusNode node = this.host.focusNode;
                    // A detached node yields null, and no focus state is read.
                    boolean attached = ((ModifierNodeBase) node).node.attached;
                    Rect2 rect = null;
                    if (attached) {
                        FocusState focusState = node.getFocusState();
                        int ordinal = focusState.ordinal();
                        // Ordinals 0 to 2 compute bounds, ordinal 3 yields null, and any other
                        // ordinal calls Checks.unreachable.
                        if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
                            if (ordinal != 3) {
                                Checks.unreachable();
                                rect = null;
                            }
                        } else if (focusState.hasFocus()) {
                            rect = node.boundsIn(null);
                        } else {
                            FocusNode focused = ((OfflineConnectionSearch) NodeChain.requireOwner(node).getFocusOwner()).r();
                            if (focused != null) {
                                rect = focused.boundsIn(NodeChain.requireCoordinates(node));
                            }
                        }
                    }
                    return rect;
                }
        }
    }
}
