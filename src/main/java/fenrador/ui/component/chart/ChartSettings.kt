package fenrador.ui.component.chart

/**
 * How a chart draws: lines between its points, a mark on each point, or both.
 */
class ChartSettings(
	val lineSettings: ChartLineSettings? = null,
	val pointSettings: ChartPointSettings? = null,
)
