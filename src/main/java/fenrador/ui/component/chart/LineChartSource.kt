package fenrador.ui.component.chart

import fenrador.math.vector.Vector2d

/**
 * Points in chart space, joined in order.
 */
class LineChartSource(val points: List<Vector2d>) : ChartSource
