/*
 * Value grouping a chart's display name, settings and data source.
 */
package fenrador.ui.component.chart

data class Chart(
	val name: String,
	val chartSettings: ChartSettings,
	val source: ChartSource,
)
