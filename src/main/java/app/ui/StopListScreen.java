/*
 * Renders the body of a screen from its content scope, showing either a loading state, an empty
 * message or a list. A Boolean state that starts TRUE is remembered once and passed with context
 * to a LoadingEffect, which is handed to v_2.d keyed on Unit. While the state is TRUE, a centered
 * spinner with the loadingData caption is emitted and the function returns early. Otherwise the
 * SnapshotStateList held by stops is checked: if empty, the noMessages text is centered; if not, a
 * lazyColumn whose rows come from NewsListRows over the same ref is emitted, with nested scrolling
 * from listState and insets from content.
 */
package app.ui;

import android.content.Context;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import pl.solroren.mobilempk.R;

public final class StopListScreen implements kotlin.jvm.functions.Function3 {
    public final Context context;
    public final kotlin.jvm.internal.Ref.ObjectRef stops;
    public final material.ListState listState;

    public StopListScreen(Context context, kotlin.jvm.internal.Ref.ObjectRef stops, material.ListState listState) {
        this.context = context;
        this.stops = stops;
        this.listState = listState;
    }

    @Override
    public final Object invoke(
            final Object innerPadding, final Object composer, final Object changed) {
        layout.FillModifier fillModifier = layout.Modifiers.fullSize;
        layout.MeasuredRowScope content = (layout.MeasuredRowScope) innerPadding;
        androidx.compose.runtime.u_2 c = (androidx.compose.runtime.u_2) composer;
        int dirty = (Integer) changed;
        ui.HorizontalAlignment centered = ui.Alignments.CENTER_HORIZONTALLY;
        // When neither 0b10 nor 0b100 is set, the content check adds 0b100 or 0b010. With flags 0
        // and c.f false this gives 0b010, and 0b010 & 0b10011 = 0b10, which differs from 0b10010,
        // so the second argument below is true.
        if ((dirty & 0b110) == 0) {
            dirty |= c.f(content) ? 0b100 : 0b010;
        }
        boolean execute = c.O(dirty & 0b1, (dirty & 0b10011) != 0b10010);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (execute) {
            Object remembered = c.L();
            androidx.compose.runtime.h empty = androidx.compose.runtime.o_2.a;
            // The state is created only when c.L yields the sentinel; no key is checked, so it
            // survives later recompositions.
            if (remembered == empty) {
                remembered = androidx.compose.runtime.v_2.u(Boolean.TRUE);
                c.f0(remembered);
            }
            androidx.compose.runtime.c1_2 loading = (androidx.compose.runtime.c1_2) remembered;
            Context context = this.context;
            boolean contextChanged = c.h(context);
            Object effect = c.L();
            // The effect is rebuilt when c.h(context) is true or nothing is stored yet.
            if (contextChanged || effect == empty) {
                effect = new LoadingEffect(context, loading, null, 1);
                c.f0(effect);
            }
            androidx.compose.runtime.v_2.d(c, unit, (kotlin.jvm.functions.Function2) effect);
            // Any value other than TRUE leads to the empty or list branch.
            if ((Boolean) loading.getValue()) {
                // Centered spinner with a caption while the data is loading
                c.W(-292600661);
                layout.ColumnPolicy policy = layout.Columns.measurePolicy(layout.Arrangements.CENTER, centered, c, 54);
                int keyHash = Long.hashCode(c.T);
                composables.LocalMap locals = c.l();
                ui.Modifier materialized = modifiers.ModifierMaterializer.materialize(c, fillModifier);
                node.NodeFactory factory = node.NodeOps.create;
                c.Z();
                if (c.S) {
                    c.k(factory);
                } else {
                    c.i0();
                }
                androidx.compose.runtime.v_2.A(c, policy, node.NodeOps.setMeasurePolicy);
                androidx.compose.runtime.v_2.A(c, locals, node.NodeOps.setLocalMap);
                androidx.compose.runtime.v_2.o(c, keyHash, node.NodeOps.setKeyHash);
                androidx.compose.runtime.v_2.w(c, node.NodeOps.init);
                androidx.compose.runtime.v_2.A(c, materialized, node.NodeOps.setModifier);
                material.ProgressIndicator.circular(null, 0L, 0.0F, 0L, 0, 0.0F, c, 0);
                String label = resources.StringResources.get(R.string.loadingData, c);
                text.TextStyle style = ((material.TextStyles) c.j(material.TypographyLocal.KEY)).body;
                material.Texts.text(label, layout.Modifiers.padding(decor.DecorModifiers.base(), 0.0F, 10, 0.0F, 13), 0L, 0L, null, 0L, 0L, 0, false, 0, 0, style, c,
                        48, 0, 131068);
                // Each path closes with one c.p(true) after its node calls and one c.p(false)
                // after its c.W; here both run before the early return, which skips the
                // c.W(-291992100) section.
                c.p(true);
                c.p(false);
                return unit;
            }
            c.W(-291992100);
            kotlin.jvm.internal.Ref.ObjectRef stopsRef = this.stops;
            // The cast assumes stops.element holds a SnapshotStateList; anything else throws
            // ClassCastException here.
            if (((SnapshotStateList) stopsRef.element).isEmpty()) {
                c.W(-291994921);
                layout.ColumnPolicy policy = layout.Columns.measurePolicy(layout.Arrangements.CENTER, centered, c, 54);
                int keyHash = Long.hashCode(c.T);
                composables.LocalMap locals = c.l();
                ui.Modifier materialized = modifiers.ModifierMaterializer.materialize(c, fillModifier);
                node.NodeFactory factory = node.NodeOps.create;
                c.Z();
                if (c.S) {
                    c.k(factory);
                } else {
                    c.i0();
                }
                androidx.compose.runtime.v_2.A(c, policy, node.NodeOps.setMeasurePolicy);
                androidx.compose.runtime.v_2.A(c, locals, node.NodeOps.setLocalMap);
                androidx.compose.runtime.v_2.o(c, keyHash, node.NodeOps.setKeyHash);
                androidx.compose.runtime.v_2.w(c, node.NodeOps.init);
                androidx.compose.runtime.v_2.A(c, materialized, node.NodeOps.setModifier);
                material.Texts.text(resources.StringResources.get(R.string.noMessages, c), decor.DecorModifiers.base(), 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, c,
                        48, 0, 262140);
                c.p(true);
                c.p(false);
            } else {
                c.W(-291506144);
                // The modifier is built in this order: nested scroll from listState, then insets
                // from content, then full size.
                ui.Modifier listModifier = layout.Modifiers.withInsets(scroll.NestedScroll.modifier(listState.scrollConnection, null), content).then(fillModifier);
                float vertical = 10;
                float horizontal = 0;
                // FixedPadding gets horizontal 0 and vertical 10 in alternating order, so the list
                // has 10 above and below and none at the sides.
                widgets.Widgets.lazyColumn(listModifier, null, new layout.FixedPadding(horizontal, vertical, horizontal, vertical), null, null, null, false, null,
                        new androidx.compose.foundation.lazy.layout.NewsListRows(stopsRef, 1), c, 384);
                c.p(false);
            }
            // Pairs with c.W(-291992100), after the inner branch has already closed its own group.
            c.p(false);
            return unit;
        }
        c.R();
        return unit;
    }
}
