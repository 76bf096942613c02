package fenrador.ui.component.chart

import fenrador.math.axis_aligned.Box2d
import fenrador.math.vector.Vector2d
import fenrador.math.vector.toQuad
import fenrador.ui.component.text.TextSkin
import fenrador.ui.engine.Drawer
import fenrador.ui.graphic.Graphic

/**
 * Draws a line chart over the canvas: a line between neighbouring points and a mark on each point.
 */
class LineChartGraphic(
    val textSkin: TextSkin,
    val source: LineChartSource,
    val boxSettings: ChartBoxSettings,
    val chartSettings: ChartSettings,
) : Graphic {
    override fun draw(drawer: Drawer, position: Vector2d, size: Vector2d) {
        // Skips drawing in the same case as ChartCanvasDrawer: a zero node size or source area.
        if (!size.greater(Vector2d.ZERO) || !boxSettings.sourceArea.dimension.greater(Vector2d.ZERO)) return
        val transform = ChartCanvasTransform(textSkin, boxSettings, position, size)
        // Points are mapped to screen once and shared by the lines and the marks.
        val points = source.points.map { transform.chartToScreen(it) }

        chartSettings.lineSettings?.let { line ->
            points.zipWithNext { a, b -> drawer.drawLine(a, b, line.color, line.thick) }
        }
        chartSettings.pointSettings?.let { point ->
            points.forEach {
                // The mark is centred on the point. A size of 4 at (110, 70) gives a quad from
                // (108, 68).
                drawer.drawQuad(Box2d.byDimension(it - point.size / 2.0, point.size).toQuad(), point.color)
            }
        }
    }
}
