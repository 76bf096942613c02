/*
 * Puts a legend column beside a drawing canvas and rebuilds both from a list of charts. Setting
 * settings or changing any node property reruns layout, which splits the node with DividerLayout
 * and then rebuilds the charts. Attaching to a parent only rebuilds the charts. A rebuild does
 * nothing until the node has a TextSkin property.
 */
package fenrador.ui.component.chart

import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.signals.then
import fenrador.ui.component.text.Text
import fenrador.ui.component.text.TextSkin
import fenrador.ui.core.SideIndents
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode
import fenrador.ui.graphic.ColoredGraphic
import fenrador.ui.layout.DividerLayout
import fenrador.ui.layout.Layout
import fenrador.ui.source.FontLink

class ChartBox(settings: ChartBoxSettings = ChartBoxSettings(), node: UINode = UINode()) : UIComponent(node) {
	private val legendList = UINode()
	private val canvas = UINode()
	/**
	 * Chart order here is the order of the legend rows and of the canvas graphics.
	 */
	private val charts = mutableListOf<Chart>()

	val textSkin: TextSkin? get() = node.properties.get(TextSkin::class)

	var settings: ChartBoxSettings = settings
		set(value) {
			field = value
			updateLayout()
		}

	private fun updateLayout() {
		legendList.layout = Layout.VERTICAL
		// The canvas gap is built from the axis label size's x and y.
		canvas.placement.gap = SideIndents(settings.axisLabelSize.x, settings.axisLabelSize.y)

		DividerLayout(node, legendList, canvas, settings.legendSide)
		updateCharts()
	}

	private fun updateCharts() {
		textSkin?.let { textSkin ->

			loadSymbols()

			// Both containers are emptied first so that repeated rebuilds do not stack duplicate
			// nodes.
			canvas.children.clear()
			legendList.children.clear()

			// The axis drawer is added before any chart graphic.
			canvas += UINode(graphic = ChartCanvasDrawer(textSkin, settings))

			charts.forEach { chart ->
				val source = chart.source
				val chartSettings = chart.chartSettings

				// The legend swatch uses the line colour, falls back to the point colour, and
				// finally falls back to Vector4d.ONE.
				val legendColor = chartSettings.lineSettings?.color ?: chartSettings.pointSettings?.color ?: Vector4d.ONE

				// Only line sources get a graphic. Any other source still gets a legend row and a
				// canvas node with a null graphic.
				val graphic: LineChartGraphic? = when (source) {
					is LineChartSource -> LineChartGraphic(textSkin, source, settings, chartSettings)
					else -> null
				}

				createLegend(
					legendList,
					chart.name,
					legendColor,
				)
				canvas += UINode(graphic = graphic)
			}
		}
	}

	private fun loadSymbols() {
		// Returns quietly until the component has an engine and a text skin.
		val engine = engine ?: return
		val textSkin = textSkin ?: return
		// This transform is built at origin zero over the canvas's current size, only to list the
		// axis label texts.
		val transform = ChartCanvasTransform(textSkin, settings, Vector2d.ZERO, canvas.placement.size)
		val scheme = ChartCanvasScheme(transform)

		val fontSource = textSkin.font.source

		(fontSource as? FontLink)?.let { link ->
			scheme.labels.forEach {
				// Only FontLink font sources are requested here, once for each label's text.
				engine.supplier.fontFromFile(link.file, link.size, it.text)
			}
		}

	}

	private fun createLegend(container: UINode, legend: String, color: Vector4d) {
		val node = UINode(layout = Layout.LEFT)
		node += UINode(constSize = settings.legendMarkerSize, graphic = ColoredGraphic(color))
		node += Text(legend)
		container += node
	}

	fun clearAllCharts() {
		charts.clear()
		updateCharts()
	}

	fun addChart(name: String, chartSettings: ChartSettings, source: LineChartSource) {
		// This overload keeps at most one chart per source, and it rebuilds twice when the source
		// was already present.
		removeChart(source)
		addChart(Chart(name, chartSettings, source))
	}

	fun addChart(chart: Chart) {
		charts.add(chart)
		updateCharts()
	}

	fun removeChart(source: ChartSource) {
		// Rebuilds only when a chart was actually removed. Sources are matched with ==.
		if (charts.removeAll { it.source == source }) {
			updateCharts()
		}
	}

	init {
		this.node.events.propertyChanged.then(components) { updateLayout() }

		this.node.events.onParent.then(components) { updateCharts() }
	}


}
