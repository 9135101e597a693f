// Stand-in for Compose foundation 1.1.1 (Column, Row, Box, padding, size, fill, weight, background,
// clickable, BasicText, Image), which no registry here serves: small working versions on the real Compose UI.
package layout

import android.content.Context
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.ceil

object Layouts {
    /** Children one below the other, each placed at the start or centre; the group at the top or centre. */
    @JvmStatic
    fun column(centerVertically: Boolean, centerHorizontally: Boolean) = MeasurePolicy { measurables, constraints ->
        val placeables = measurables.map { it.measure(Constraints(0, constraints.maxWidth, 0, Constraints.Infinity)) }
        val width = constraints.constrainWidth(placeables.maxOfOrNull { it.width } ?: 0)
        val total = placeables.sumOf { it.height }
        val height = constraints.constrainHeight(total)
        layout(width, height) {
            var y = if (centerVertically) (height - total) / 2 else 0
            placeables.forEach {
                it.place(if (centerHorizontally) (width - it.width) / 2 else 0, y)
                y += it.height
            }
        }
    }

    /** Children side by side, centred vertically; weighted ones share the width the others leave. */
    @JvmStatic
    fun row() = MeasurePolicy { measurables, constraints ->
        val loose = Constraints(0, constraints.maxWidth, 0, constraints.maxHeight)
        val fixed = measurables.filter { it.parentData !is Weight }.associateWith { it.measure(loose) }
        val weighted = measurables.filter { it.parentData is Weight }
        val left = if (constraints.hasBoundedWidth) constraints.maxWidth - fixed.values.sumOf { it.width } else 0
        val weights = weighted.sumOf { (it.parentData as Weight).weight.toDouble() }.toFloat()
        val placeables = measurables.map { m ->
            fixed[m] ?: (m.parentData as Weight).let { w ->
                val share = maxOf(0, (left * w.weight / weights).toInt())
                m.measure(Constraints(if (w.fill) share else 0, share, 0, constraints.maxHeight))
            }
        }
        val height = constraints.constrainHeight(placeables.maxOfOrNull { it.height } ?: 0)
        val width = constraints.constrainWidth(placeables.sumOf { it.width })
        layout(width, height) {
            var x = 0
            placeables.forEach {
                it.place(x, (height - it.height) / 2)
                x += it.width
            }
        }
    }

    /** Children on top of each other at the top start. */
    @JvmStatic
    fun box() = MeasurePolicy { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        layout(constraints.constrainWidth(placeables.maxOfOrNull { it.width } ?: constraints.minWidth),
                constraints.constrainHeight(placeables.maxOfOrNull { it.height } ?: constraints.minHeight)) {
            placeables.forEach { it.place(0, 0) }
        }
    }

    /** Space around the content, in dp. */
    @JvmStatic
    fun padding(start: Float, top: Float, end: Float, bottom: Float): Modifier = Padding(start, top, end, bottom)

    /** The full width and/or height of the incoming constraints. */
    @JvmStatic
    fun fill(width: Boolean, height: Boolean): Modifier = Fill(width, height)

    /** A fixed square size, in dp. */
    @JvmStatic
    fun size(size: Float): Modifier = Size(size)

    /** A row child's share of the width that the other children leave. */
    @JvmStatic
    fun weight(weight: Float, fill: Boolean): Modifier = Weight(weight, fill)

    /** A rounded rectangle of the packed colour (ARGB in the high 32 bits) behind the content. */
    @JvmStatic
    fun background(color: Long, radius: Float): Modifier = Modifier.drawBehind {
        drawRoundRect(Color((color ushr 32).toInt()), cornerRadius = CornerRadius(radius.dp.toPx()))
    }

    /** Runs onClick on a tap and offers it as the semantics click action. */
    @JvmStatic
    fun clickable(onClick: () -> Any?): Modifier = Modifier.semantics { onClick { onClick(); true } }
            .pointerInput(onClick) {
                while (true) {
                    awaitPointerEventScope {
                        val down = awaitPointerEvent().changes.firstOrNull { it.pressed } ?: return@awaitPointerEventScope
                        while (true) {
                            val up = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
                            if (!up.pressed) {
                                onClick()
                                break
                            }
                        }
                    }
                }
            }

    /** Draws a drawable resource over the node, tinted unless the tint is unspecified (0 or 16). */
    @JvmStatic
    fun icon(context: Context, resId: Int, tint: Long, description: String?): Modifier {
        val drawable = context.getDrawable(resId)?.mutate()
        if (tint != 0L && tint != 16L) drawable?.setTint((tint ushr 32).toInt())
        return Modifier.drawBehind {
            drawable?.setBounds(0, 0, size.width.toInt(), size.height.toInt())
            drawable?.draw(drawContext.canvas.nativeCanvas)
        }.semantics { if (!description.isNullOrEmpty()) contentDescription = description }
    }

    /** A text leaf: its layout, its drawing and its semantics text. */
    @JvmStatic
    fun text(text: String, color: Long, fontSize: Float, bold: Boolean, maxLines: Int, loader: Font.ResourceLoader) =
            TextLeaf(text, TextStyle(color = if (color == 0L || color == 16L) Color.Black else Color((color ushr 32).toInt()),
                    fontSize = fontSize.sp, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal),
                    if (maxLines > 0) maxLines else Int.MAX_VALUE, loader)

    class TextLeaf(val text: String, val style: TextStyle, val maxLines: Int, val loader: Font.ResourceLoader) {
        private var paragraph: Paragraph? = null
        val modifier: Modifier = Modifier.drawBehind { paragraph?.paint(drawContext.canvas) }
                .semantics { this.text = AnnotatedString(this@TextLeaf.text) }
        val policy = MeasurePolicy { _, constraints ->
            val max = if (constraints.hasBoundedWidth) constraints.maxWidth else 100000
            val p = Paragraph(text, style, emptyList(), emptyList(), maxLines, true, max.toFloat(), this, loader)
            paragraph = p
            layout(constraints.constrainWidth(minOf(max, ceil(p.maxIntrinsicWidth).toInt())),
                    constraints.constrainHeight(ceil(p.height).toInt())) {}
        }
    }

    private class Padding(val start: Float, val top: Float, val end: Float, val bottom: Float) : LayoutModifier {
        override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
            val h = start.dp.roundToPx() + end.dp.roundToPx()
            val v = top.dp.roundToPx() + bottom.dp.roundToPx()
            val p = measurable.measure(shrink(constraints, h, v))
            return layout(constraints.constrainWidth(p.width + h), constraints.constrainHeight(p.height + v)) {
                p.place(start.dp.roundToPx(), top.dp.roundToPx())
            }
        }
    }

    private class Fill(val width: Boolean, val height: Boolean) : LayoutModifier {
        override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
            val w = if (width && constraints.hasBoundedWidth) constraints.maxWidth else constraints.minWidth
            val h = if (height && constraints.hasBoundedHeight) constraints.maxHeight else constraints.minHeight
            val p = measurable.measure(Constraints(w, constraints.maxWidth, h, constraints.maxHeight))
            return layout(p.width, p.height) { p.place(0, 0) }
        }
    }

    private class Size(val size: Float) : LayoutModifier {
        override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
            val px = size.dp.roundToPx()
            val p = measurable.measure(Constraints.fixed(constraints.constrainWidth(px), constraints.constrainHeight(px)))
            return layout(p.width, p.height) { p.place(0, 0) }
        }
    }

    private class Weight(val weight: Float, val fill: Boolean) : ParentDataModifier {
        override fun Density.modifyParentData(parentData: Any?) = this@Weight
    }

    private fun shrink(c: Constraints, h: Int, v: Int) = Constraints(maxOf(0, c.minWidth - h),
            if (c.hasBoundedWidth) maxOf(0, c.maxWidth - h) else Constraints.Infinity, maxOf(0, c.minHeight - v),
            if (c.hasBoundedHeight) maxOf(0, c.maxHeight - v) else Constraints.Infinity)
}
