/*
 * Composes a clickable card for one messages.FilterItem. It emits an outer padded full-width
 * column and, inside it, a row holding an optional warning icon, the weighted title and a delete
 * icon. Below the row come an animated ExpandedContent section, an optional caption naming the
 * lines the item refers to, and an animated ExpandedLines section. The Boolean value of
 * showDetails controls the title and caption line limits and the visibility of both animated
 * sections, and the toggle lambda built from onAction and showDetails is what a click on the
 * column runs.
 */
package app.ui;

import android.content.Context;

import java.util.List;

import pl.solroren.mobilempk.R;

public final class StopDetailContent implements kotlin.jvm.functions.Function2 {
    public final callbacks.Action onDelete;
    public final callbacks.Action onAction;
    public final Context context;
    /**
     * Its Boolean value is read as the expanded flag here, and the same state is captured by the
     * toggle lambda.
     */
    public final androidx.compose.runtime.c1_2 showDetails;
    public final messages.FilterItem stop;

    public StopDetailContent(androidx.compose.runtime.c1_2 showDetails, callbacks.Action onAction,
                             messages.FilterItem stop, Context context, callbacks.Action onDelete) {
        this.showDetails = showDetails;
        this.onAction = onAction;
        this.stop = stop;
        this.context = context;
        this.onDelete = onDelete;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        messages.FilterItem stop = this.stop;
        final List lines = stop.lines;
        final androidx.compose.runtime.u_2 c = (androidx.compose.runtime.u_2) composer;
        int flags = (Integer) changed;
        // The low flag bit and a test of the two low bits against 0b10 decide between composing
        // and the c.R() branch.
        if (c.O(flags & 0b1, (flags & 0b11) != 0b10)) {
            androidx.compose.runtime.y2_2 showDetails = this.showDetails;
            boolean detailsChanged = c.f(showDetails);
            callbacks.Action onAction = this.onAction;
            // Non-short-circuit | makes c.f run for onAction even when it already returned true
            // for showDetails.
            boolean toggleChanged = detailsChanged | c.f(onAction);
            Object toggle = c.L();
            androidx.compose.runtime.h empty = androidx.compose.runtime.o_2.a;
            // A new ClickLambda is built only when one of the c.f checks was true or c.L returned
            // the o_2.a sentinel; otherwise the stored lambda is reused.
            if (toggleChanged || toggle == empty) {
                toggle = new clicks.ClickLambda(11, onAction, showDetails);
                c.f0(toggle);
            }
            ui.EmptyModifier base = ui.EmptyModifier.INSTANCE;
            ui.Modifier clickableRow = clicks.Clickables.clickable(base, (callbacks.Action) toggle);
            layout.FillModifier fillWidth = layout.Modifiers.fullWidth;
            ui.Modifier widened = clickableRow.then(fillWidth);
            // Used both as the column's padding on every side and as the top padding of the lines
            // caption.
            float spacing = 15;
            ui.Modifier columnModifier = layout.Modifiers.paddingAll(widened, spacing);

            // Outer column: message row, optional details and the lines it refers to
            layout.ColumnPolicy columnPolicy = layout.Columns.measurePolicy(layout.Arrangements.TOP, ui.Alignments.START, c, 0);
            // The column and the row each run the same sequence: key hash from c.T, locals,
            // materialized modifier, c.Z, then the node setters in the fixed order policy, locals,
            // key hash, init, modifier.
            int columnKeyHash = Long.hashCode(c.T);
            composables.LocalMap columnLocals = c.l();
            ui.Modifier columnMaterialized = modifiers.ModifierMaterializer.materialize(c, columnModifier);
            node.NodeFactory factory = node.NodeOps.create;
            c.Z();
            if (c.S) {
                c.k(factory);
            } else {
                c.i0();
            }
            node.NodeSetter setMeasurePolicy = node.NodeOps.setMeasurePolicy;
            androidx.compose.runtime.v_2.A(c, columnPolicy, setMeasurePolicy);
            node.NodeSetter setLocalMap = node.NodeOps.setLocalMap;
            androidx.compose.runtime.v_2.A(c, columnLocals, setLocalMap);
            node.NodeSetter setKeyHash = node.NodeOps.setKeyHash;
            androidx.compose.runtime.v_2.o(c, columnKeyHash, setKeyHash);
            node.NodeInitializer init = node.NodeOps.init;
            androidx.compose.runtime.v_2.w(c, init);
            node.NodeSetter setModifier = node.NodeOps.setModifier;
            androidx.compose.runtime.v_2.A(c, columnMaterialized, setModifier);

            // Row: warning icon, message text and delete button
            layout.RowPolicy rowPolicy = layout.Rows.measurePolicy(layout.Arrangements.START, ui.Alignments.CENTER_VERTICALLY, c, 0);
            int rowKeyHash = Long.hashCode(c.T);
            composables.LocalMap rowLocals = c.l();
            ui.Modifier rowMaterialized = modifiers.ModifierMaterializer.materialize(c, fillWidth);
            c.Z();
            if (c.S) {
                c.k(factory);
            } else {
                c.i0();
            }
            androidx.compose.runtime.v_2.A(c, rowPolicy, setMeasurePolicy);
            androidx.compose.runtime.v_2.A(c, rowLocals, setLocalMap);
            androidx.compose.runtime.v_2.o(c, rowKeyHash, setKeyHash);
            androidx.compose.runtime.v_2.w(c, init);
            androidx.compose.runtime.v_2.A(c, rowMaterialized, setModifier);
            // Both branches call c.W with distinct keys and close with c.p(false), so the icon's
            // presence depends only on kind being warning.
            if (stop.kind == messages.NewsType.warning) {
                c.W(1584547761);
                painting.ImagePainter warningIcon = widgets.Widgets.painter(R.drawable.outline_warning, c);
                long tint = ((material.Palette) c.j(material.Palettes.LOCAL_PALETTE)).warningColor;
                material.IconImage.draw(warningIcon, "", layout.Modifiers.size(layout.Modifiers.padding(layout.Modifiers.padding(base, 0.0F, 2, 0.0F, 13), 0.0F, 0.0F, 5, 11), 20), tint, c,
                        440, 0);
                c.p(false);
            } else {
                c.W(1584952900);
                c.p(false);
            }
            String message = stop.title;
            // The title is bold when flagA is false and normal when it is true.
            fonts.Weight weight = !stop.flagA ? fonts.Weight.BOLD : fonts.Weight.NORMAL;
            // The title shows up to 30 lines while details are shown and 2 otherwise.
            int maxLines = ((Boolean) showDetails.getValue()).booleanValue() ? 30 : 2;
            if (!(1.0F > 0.0)) {
                checks.Checks.fail("invalid weight; must be greater than zero");
            }
            material.Texts.text(message, new layout.LayoutWeight(1.0F, true), 0L, 0L, weight, 0L, 0L, 2, false, maxLines, 0, null, c, 0, 384, 241596);
            painting.ImagePainter clearIcon = widgets.Widgets.painter(R.drawable.ic_clear_grey_24, c);
            String deleteLabel = resources.StringResources.get(R.string.delete, c);
            ui.Modifier deleteModifier = layout.Modifiers.size(layout.Modifiers.padding(base, 2, 0.0F, 0.0F, 14), 20);
            callbacks.Action onDelete = this.onDelete;
            boolean deleteChanged = c.f(onDelete);
            Object deleteAction = c.L();
            // Same reuse rule as the toggle, but only a change in onDelete forces a new
            // ActionLambda.
            if (deleteChanged || deleteAction == empty) {
                deleteAction = new wrappers.ActionLambda(1, onDelete);
                c.f0(deleteAction);
            }
            material.IconImage.draw(clearIcon, deleteLabel, clicks.Clickables.clickable(deleteModifier, (callbacks.Action) deleteAction), 0L, c, 8, 8);
            // This c.p(true) follows the row's node calls, so the animated section and caption
            // that come next are emitted at the column's level.
            c.p(true);
            // ExpandedContent is bound to the stop and shown or hidden by the same showDetails
            // value.
            animation.Visibility.animated((Boolean) showDetails.getValue(), fillWidth, null, null, null,
                    composables.ComposableLambdas.remember(-184768758, new detail.ExpandedContent(3, stop), c), c,
                    1573254);
            Context context = this.context;
            String linesText;
            // An empty list gives no caption, and the "#ALL#" marker selects the all-lines text.
            // Otherwise the refersTo text, a space and the joined lines are used, so lines ["4",
            // "17"] give "<refersTo> 4, 17".
            if (lines.isEmpty()) {
                linesText = null;
            } else if (lines.contains("#ALL#")) {
                linesText = context.getResources().getString(R.string.refersToAllLines);
            } else {
                linesText = text.Strings.concat(context.getResources().getString(R.string.refersTo), " ",
                        listing.ListJoiner.join(lines, ", ", null, null, null, 62));
            }
            if (linesText == null) {
                c.W(-1604388616);
                c.p(false);
            } else {
                c.W(-1604388615);
                text.TextStyle captionStyle = ((material.TextStyles) c.j(material.TypographyLocal.KEY)).caption;
                // The caption allows 30 lines when details are shown and 1 otherwise.
                int linesMaxLines = ((Boolean) showDetails.getValue()).booleanValue() ? 30 : 1;
                material.Texts.text(linesText, layout.Modifiers.padding(base, 0.0F, spacing, 0.0F, 13), 0L, 0L, null, 0L, 0L, 2, false, linesMaxLines, 0, captionStyle, c, 48, 384,
                        110588);
                c.p(false);
            }
            animation.Visibility.animated((Boolean) showDetails.getValue(), fillWidth, null, null, null,
                    composables.ComposableLambdas.remember(702192499, new extra.ExpandedLines(1, stop, context), c), c,
                    1573254);
            // This final c.p(true) follows the outer column's node calls opened near the start.
            c.p(true);
        } else {
            c.R();
        }
        return kotlin.Unit.INSTANCE;
    }
}
