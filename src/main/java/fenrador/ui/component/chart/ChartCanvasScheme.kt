/*
 * Precomputes in screen space the grid lines, value labels, axis names and optional title for one
 * chart frame. The constructor fills both lists once from the transform's settings, and the drawer
 * only reads them afterwards.
 */
package fenrador.ui.component.chart

import fenrador.math.geometry.Line
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.misc.toPrecision
import fenrador.ui.layout.Orientation

class ChartCanvasScheme(
    val transform: ChartCanvasTransform

) {

    /**
     * A grid line already converted to screen space, with the source value it marks; VERTICAL
     * lines mark x values and HORIZONTAL lines mark y values.
     */
    class GridLine(
        val line: Line<Vector2d>, val sourceValue: Double, val orientation: Orientation
    )

    /**
     * Text placed by its center point, with size being the box the text is drawn into.
     */
    class ChartLabel(val center: Vector2d, val size: Vector2d, val text: String, val color: Vector4d)

    private val gridList: MutableList<GridLine> = mutableListOf()
    private val labelList: MutableList<ChartLabel> = mutableListOf()

    val grids: List<GridLine> get() = gridList
    val labels: List<ChartLabel> get() = labelList


    init {
        val settings = transform.boxSettings
        val xRange = settings.sourceArea.min.x to settings.sourceArea.max.x
        val yRange = settings.sourceArea.min.y to settings.sourceArea.max.y

        calculateGrids(transform, xRange.first, xRange.second, settings.xAxis.markerInterval, Orientation.VERTICAL)
        calculateGrids(transform, yRange.first, yRange.second, settings.yAxis.markerInterval, Orientation.HORIZONTAL)

        val labelHalfWidth = settings.axisLabelSize.x / 2.0
        val labelHalfHeight = settings.axisLabelSize.y / 2.0


        // Vertical grids were added first, so x-value labels precede y-value labels, and axis
        // names and the title come after all of them.
        gridList.forEach {



            val axis = if (it.orientation == Orientation.HORIZONTAL) settings.yAxis else settings.xAxis
            val value = toPrecision(it.sourceValue, axis.valuePrecision)

            // Y-value labels are centered half a label width toward -x from the line's min-x end,
            // so their right edge meets it; x-value labels shift half a label height along +y from
            // the min-y end.
            val v0 =
                if (it.orientation == Orientation.HORIZONTAL) it.line.v0 - Vector2d(labelHalfWidth, 0.0) else it.line.v0 + Vector2d(
                    0.0,
                    labelHalfHeight
                )

            labelList.add(ChartLabel(v0, settings.axisLabelSize, value, axis.textColor))
        }

        if (settings.showAxisName) {
            setupAxisName(
                settings.axisLabelSize,
                settings.xAxis,
                transform.nodePosition + transform.nodeSize + Vector2d(labelHalfWidth, 0.0)
            )
            setupAxisName(
                settings.axisLabelSize,
                settings.yAxis,
                transform.nodePosition + Vector2d(0.0, -labelHalfHeight)
            )
        }




        // The title is as wide as the node and is centered at mid-width, half a label height
        // toward -y from the node position.
        settings.name?.let {
            val size = Vector2d(transform.nodeSize.x, settings.axisLabelSize.y)

            labelList += ChartLabel(
                transform.nodePosition + transform.nodeSize.xAxis / 2.0 + Vector2d(
                    0.0,
                    -labelHalfHeight
                ),
                size,
                it,
                transform.textSkin.color.toColor4d()
            )
        }
    }

    private fun setupAxisName(axisLabelSize: Vector2d, axis: ChartAxisSettings, namePosition: Vector2d) {
        labelList.add(ChartLabel(namePosition, axisLabelSize, axis.name, axis.textColor))
    }

    /**
     * The first line lies at the first multiple of interval strictly above start, and lines
     * continue up to and including finish. For start -10 and interval 5, -10 % 5 gives -0.0,
     * adding 5 gives 5, and 5 % 5 gives 0, so offset is -5; with finish 10 the lines fall at -5,
     * 0, 5 and 10.
     */
    private fun calculateGrids(
        transform: ChartCanvasTransform,
        start: Double,
        finish: Double,
        interval: Double,
        orientation: Orientation,
    ) {
        // first grid value is the first multiple of interval above start
        var offset = start + interval - ((if (start >= 0.0) start else start % interval + interval) % interval)
        while (offset <= finish) {
            // The ratio is 0 at start and 1 at finish, and getGridLine scales it back across the
            // source area, so start and finish must be that area's bounds.
            val line = getGridLine(orientation, transform, (offset - start) / (finish - start))
            gridList += GridLine(line, offset, orientation)
            offset += interval
        }
    }


    /**
     * Builds a line across the whole source area at relativePosition, with the min-side end as v0,
     * then maps both ends to the screen through chartToScreen.
     */
    private fun getGridLine(orientation: Orientation, transform: ChartCanvasTransform, relativePosition: Double): Line<Vector2d> {
        val sourceArea = transform.boxSettings.sourceArea
        val line: Line<Vector2d>
        if (orientation == Orientation.VERTICAL) {
            val offset = sourceArea.min.x + sourceArea.dimension.x * relativePosition
            val A = Vector2d(offset, sourceArea.min.y)
            val B = Vector2d(offset, sourceArea.max.y)

            line = Line(A, B)
        } else {
            val offset = sourceArea.min.y + sourceArea.dimension.y * relativePosition
            val A = Vector2d(sourceArea.min.x, offset)
            val B = Vector2d(sourceArea.max.x, offset)
            line = Line(A, B)
        }
        return line.convert { transform.chartToScreen(it) }
    }


}
