package fenrador.ui.component.chart

/**
 * The data a chart shows.
 */
interface ChartSource
