/*
 * Paints a chart into a screen rectangle by building a ChartCanvasTransform and a
 * ChartCanvasScheme from the settings, then drawing in order: grid lines, optional axis ticks, the
 * scheme's labels, and finally the four border edges.
 */
package fenrador.ui.component.chart

import fenrador.math.color.toColor
import fenrador.math.vector.Vector2d
import fenrador.ui.component.text.TextSkin
import fenrador.ui.engine.Drawer
import fenrador.ui.graphic.Graphic
import fenrador.ui.graphic.TextGraphic
import fenrador.ui.layout.Orientation

class ChartCanvasDrawer(
    val textSkin: TextSkin,
    val settings: ChartBoxSettings

) : Graphic {


    override fun draw(drawer: Drawer, position: Vector2d, size: Vector2d) {
        if (!size.greater(Vector2d.ZERO)) return
        // A zero-width or zero-height source area would make the transform's scale divide by zero.
        if (!settings.sourceArea.dimension.greater(Vector2d.ZERO)) return


        val transform = ChartCanvasTransform(textSkin, settings, position, size)
        val scheme = ChartCanvasScheme(transform)

        val gridLineSettings = settings.gridSettings.lineSettings
        val xLineSettings = settings.xAxis.line
        val yLineSettings = settings.yAxis.line

        scheme.grids.forEach {
            drawer.drawLine(it.line, gridLineSettings.color, gridLineSettings.thick)
        }
        // Ticks for x values sit on each vertical grid line's v0, the end at the source area's min
        // y; each tick is pointSize long and half that thick.
        settings.xAxis.markerPointSize?.let { pointSize ->
            scheme.grids.forEach {
                if (it.orientation == Orientation.VERTICAL) {
                    val size2d = Vector2d(0.0, pointSize / 2.0)
                    drawer.drawLine(it.line.v0 - size2d, it.line.v0 + size2d, xLineSettings.color, pointSize / 2.0)
                }
            }
        }
        // Ticks for y values work the same way, drawn horizontally at the min-x end of each
        // horizontal grid line.
        settings.yAxis.markerPointSize?.let { pointSize ->
            scheme.grids.forEach {
                if (it.orientation == Orientation.HORIZONTAL) {
                    val size2d = Vector2d(pointSize / 2.0, 0.0)
                    drawer.drawLine(it.line.v0 - size2d, it.line.v0 + size2d, yLineSettings.color, pointSize / 2.0)
                }
            }
        }
        scheme.labels.forEach {
            val graphic = TextGraphic(it.text, textSkin.font, toColor(it.color))
            // Labels are stored by their center, so the text box starts at the center minus half
            // its size.
            drawer.drawText(graphic, it.center - it.size / 2.0, it.size)
        }

        // Two border edges use the x and y axis line colors; the other two use the grid line
        // settings.
        drawer.drawLine(
            position + size.yAxis,
            position + size,
            xLineSettings.color,
            xLineSettings.thick
        )
        drawer.drawLine(
            position,
            position + size.xAxis,
            gridLineSettings.color,
            gridLineSettings.thick
        )
        drawer.drawLine(
            position + size.yAxis,
            position,
            yLineSettings.color,
            yLineSettings.thick
        )
        drawer.drawLine(
            position + size.xAxis,
            position + size,
            gridLineSettings.color,
            gridLineSettings.thick
        )
    }
}
