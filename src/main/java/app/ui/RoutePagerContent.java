/*
 * Composable page body for a pager. It receives a scope, a page index, a composer and change
 * flags. It merges change bits for the scope and the page into the flags, returns early when the
 * skip condition holds, and otherwise renders FavoritesScreenContent for items at that page. The
 * two ToggleStateAction instances built per call share the same item and pagerState, passed in
 * opposite orders.
 */
package app.ui;

import java.util.ArrayList;

import androidx.compose.runtime.u_2;
import androidx.compose.animation.core.AnimationSpecKt;
import kotlin.Unit;
import messages.FilterItem;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Ref;
import app.unit.PixelOffset;

public final class RoutePagerContent implements Function4 {
    public final ArrayList items;
    public final Ref.ObjectRef pagerState;

    public RoutePagerContent(ArrayList items, Ref.ObjectRef pagerState) {
        this.items = items;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke(Object state, Object page, Object composer, Object flags) {
        int flags2 = ((Number) page).intValue();
        u_2 composer2 = (u_2) composer;
        int flags3 = ((Number) flags).intValue();

        // Calculate flags for the scope argument
        if ((flags3 & 6) == 0) {
            int newFlags = composer2.f(state) ? 4 : 2;
            flags3 = flags3 | newFlags;
        }

        // Calculate flags for page
        if ((flags3 & 0x30) == 0) {
            int newFlags = composer2.d(flags2) ? 32 : 16;
            flags3 = flags3 | newFlags;
        }

        // Skipping needs bit 0 clear and bits 0x80, 0x10 and 0x2 set. So the page bits must be 16
        // rather than 32, the scope bits 2 rather than 4, and bit 0x80 must come from the incoming
        // flags.
        boolean shouldSkip = (flags3 & 1) == 0 && (flags3 & 0x93) == 0x92;
        if (!composer2.O(flags3 & 1, !shouldSkip)) {
            composer2.R();
            return Unit.INSTANCE;
        }

        // Get the current item
        FilterItem item = (FilterItem) items.get(flags2);

        composer2.W(-827759738);
        // All three specs are springs with damping ratio 1.0 and stiffness 400. The middle one
        // packs a threshold of 1 into both the low and high 32 bits.
        androidx.compose.foundation.lazy.layout.h lazyLayoutItem = new androidx.compose.foundation.lazy.layout.h(
                AnimationSpecKt.spring(1.0f, 400.0f, null),
                AnimationSpecKt.spring(1.0f, 400.0f, new PixelOffset(1L & 0xffffffffL | 1L << 32)),
                AnimationSpecKt.spring(1.0f, 400.0f, null)
        );

        ToggleStateAction filterAction = new ToggleStateAction(item, pagerState);
        ToggleStateAction removeAction = new ToggleStateAction(pagerState, item);

        // Call the FavoritesScreenContent composable
        FavoritesScreen.FavoritesScreenContent(
                lazyLayoutItem, item, filterAction, removeAction, composer2, 0, 0
        );

        composer2.p(false);
        return Unit.INSTANCE;
    }
}
