/*
 * Per-axis chart options. By default marker points are 8, values show no decimals, the axis line
 * is opaque white at width 2, and text is opaque black.
 */
package fenrador.ui.component.chart

import fenrador.math.color.Color
import fenrador.math.vector.Vector4d

class ChartAxisSettings(
	val name: String,
	val markerInterval: Double,
	val markerPointSize: Double? = 8.0,
	val valuePrecision: Int = 0,
	val line: ChartLineSettings = ChartLineSettings(Color.WHITE.toColor3d().expand(1.0), 2.0),
	val textColor: Vector4d = Vector4d(0.0, 0.0, 0.0, 1.0),
)
