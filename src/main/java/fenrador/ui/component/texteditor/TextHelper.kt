/*
 * Maps local positions in a Text to caret indices, laying out the text with its skin font, node
 * size and wrap setting, aligned to the minimum on both axes.
 */
package fenrador.ui.component.texteditor

import fenrador.math.vector.Vector2d
import fenrador.ui.component.text.Text
import fenrador.ui.engine.TextLayout
import fenrador.ui.engine.UIManager
import fenrador.ui.layout.Align

object TextHelper {
    fun getFontInfo(textComponent: Text) = textComponent.skin?.font

    fun getTextLayout(textComponent: Text, engine: UIManager): TextLayout? {
        val skin = textComponent.skin ?: return null

        return engine.drawer.layout(
            skin.font,
            textComponent.text,
            textComponent.node.placement.size,
            Align.MIN,
            Align.MIN,
            textComponent.wordWrap
        )
    }

    fun getNearSymbol(textComponent: Text, engine: UIManager, localPosition: Vector2d): Int? {
        val layout = getTextLayout(textComponent, engine) ?: return null
        // Each glyph gives its own index at its left edge and the next index at its right edge;
        // for example, glyph 3 at x 10 with width 6 yields 3 at 10 and 4 at 16, so a point at x 14
        // on that row picks 4.
        val points = layout.glyphs.map {
            val left = it.position + it.offset
            val right = left + Vector2d(it.size.x, 0.0)
            return@map listOf(
                IndexPoint(it.symbolIndex, left),
                IndexPoint(it.symbolIndex + 1, right),
            )
        }.flatten()

        var bestDistance = Double.MAX_VALUE
        var bestIndex: Int? = null
        points.forEach {
            val distance = (it.center - localPosition).length()
            if (distance < bestDistance) {
                bestDistance = distance
                bestIndex = it.index
            }
        }
        // Null when there is no skin or no glyph.
        return bestIndex
    }

    private class IndexPoint(val index: Int, val center: Vector2d)
}
