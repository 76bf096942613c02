// Plain stand-in for the engine that hands this library its UIManager (a renderer is not rebuilt),
// headless on Java2D.
package fenrador.headless

import fenrador.math.vector.Vector2d
import fenrador.ui.engine.GlyphInfo
import fenrador.ui.engine.TextLayout
import fenrador.ui.font.Font
import fenrador.ui.font.FontMetrics
import fenrador.ui.font.FontWeight
import fenrador.ui.source.FontLink
import fenrador.ui.type.LayoutAlign
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.image.BufferedImage

/** An AWT font with a simple left-to-right layout: one glyph per character, no kerning. */
class HeadlessFont(override val source: FontLink, val awtFont: java.awt.Font) : Font {
    override val name: String get() = awtFont.name
    override val size: Float get() = awtFont.size2D
    override val kerning: Boolean get() = false
    override val italic: Boolean get() = awtFont.isItalic
    override val weight: FontWeight get() = if (awtFont.isBold) FontWeight.BOLD else FontWeight.NORMAL

    /** Taken from a scratch image with the same text hints as [ImageDrawer], so widths match. */
    private val context: FontRenderContext = run {
        val graphics = BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON)
        graphics.fontRenderContext.also { graphics.dispose() }
    }

    private val advances = HashMap<Char, Double>()

    override val metrics: FontMetrics = run {
        val line = awtFont.getLineMetrics("Hx", context)
        FontMetrics(
            lineHeight = (line.ascent + line.descent + line.leading).toDouble(),
            capHeight = glyphHeight("H"),
            xHeight = glyphHeight("x"),
            ascent = line.ascent.toDouble(),
            descent = line.descent.toDouble(),
        )
    }

    override fun calculateBounds(text: String, space: Vector2d, wrap: Boolean): Vector2d {
        return calculateLayout(text, space, wrap, LayoutAlign.LEFT_TOP).size
    }

    override fun calculateLayout(text: String, space: Vector2d, wrap: Boolean, align: LayoutAlign): TextLayout {
        val lineHeight = metrics.lineHeight
        val lines = splitLines(text, if (wrap) space.x else Double.POSITIVE_INFINITY)
        val blockWidth = lines.maxOf { it.width }
        val blockHeight = lines.size * lineHeight
        // Double.MAX_VALUE means "no limit": the block is then aligned within its own size.
        val boxWidth = if (space.x >= Double.MAX_VALUE) blockWidth else space.x
        val boxHeight = if (space.y >= Double.MAX_VALUE) blockHeight else space.y
        val top = align.vertical.getPosition(boxHeight, blockHeight)

        val glyphs = ArrayList<GlyphInfo>(text.length)
        lines.forEachIndexed { row, line ->
            var x = align.horizontal.getPosition(boxWidth, line.width)
            val y = top + row * lineHeight
            for (index in line.start until line.end) {
                val width = advance(text[index])
                glyphs += GlyphInfo(index, Vector2d(x, y), Vector2d.ZERO, Vector2d(width, lineHeight))
                x += width
            }
        }
        return TextLayout(text, Vector2d(blockWidth, blockHeight), glyphs)
    }

    /** Characters [start] until [end] of the text; a '\n' stays at the end of its line. */
    private class Line(val start: Int, val end: Int, val width: Double)

    /**
     * Splits at '\n' and, when a line would get wider than [maxWidth], before the overflowing word
     * (or character, for a word longer than the line). Spaces never break a line: they hang at its
     * end and do not count in the width of a wrapped line.
     */
    private fun splitLines(text: String, maxWidth: Double): List<Line> {
        val lines = ArrayList<Line>()
        var start = 0
        var x = 0.0
        var breakAt = -1
        var index = 0
        while (index < text.length) {
            val char = text[index]
            val width = advance(char)
            if (char == '\n') {
                lines += Line(start, index + 1, x)
                start = index + 1
                x = 0.0
                breakAt = -1
            } else if (char != ' ' && index > start && x + width > maxWidth) {
                val end = if (breakAt > start) breakAt else index
                var visibleEnd = end
                while (visibleEnd > start && text[visibleEnd - 1] == ' ') visibleEnd--
                lines += Line(start, end, widthOf(text, start, visibleEnd))
                start = end
                x = widthOf(text, start, index)
                breakAt = -1
                // The same character is tried again on the new line.
                continue
            } else {
                x += width
                if (char == ' ') breakAt = index + 1
            }
            index++
        }
        lines += Line(start, text.length, x)
        return lines
    }

    private fun widthOf(text: String, from: Int, to: Int): Double {
        var width = 0.0
        for (index in from until to) width += advance(text[index])
        return width
    }

    private fun advance(char: Char): Double {
        if (char == '\n') return 0.0
        return advances.getOrPut(char) {
            awtFont.createGlyphVector(context, charArrayOf(char)).getGlyphMetrics(0).advance.toDouble()
        }
    }

    private fun glyphHeight(text: String): Double {
        return awtFont.createGlyphVector(context, text).visualBounds.height
    }
}
