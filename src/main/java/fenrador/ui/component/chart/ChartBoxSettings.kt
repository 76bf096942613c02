/*
 * Immutable options for one chart box: the source-space area it shows, per-axis and grid settings,
 * label and legend marker sizes, the legend side, whether axis names appear and whether source y
 * grows downward on screen.
 */
package fenrador.ui.component.chart

import fenrador.math.axis_aligned.Box2d
import fenrador.math.vector.Vector2d
import fenrador.ui.type.LayoutSide

class ChartBoxSettings(
    val name: String? = null,

    val legendSide: LayoutSide = LayoutSide.LEFT,
    val axisLabelSize: Vector2d = Vector2d(60.0,30.0),
    val xAxis: ChartAxisSettings = ChartAxisSettings("", 5.0),
    val yAxis: ChartAxisSettings = ChartAxisSettings("", 5.0),
    val showAxisName: Boolean = true,
    val yDown: Boolean = false,
    val gridSettings: ChartGridSettings = ChartGridSettings(),
    val sourceArea: Box2d = Box2d(-Vector2d(10.0), Vector2d(10.0)),
    val legendMarkerSize: Vector2d = Vector2d(40.0, 20.0)

)
