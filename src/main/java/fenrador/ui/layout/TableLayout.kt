/*
 * Lays children out as a grid in list order, rowLength cells per row, with rows running along
 * rowOrientation. Each row and each column is measured as a Stack, so a cell takes its column's
 * largest client size along the row and its row's largest across it, unless cellSize overrides
 * that. Cells are placed row by row with gaps from neighbouring bounds, and the returned size is
 * the furthest cell end plus that cell's bottom-right margin.
 */
package fenrador.ui.layout

import fenrador.math.vector.Vector2d
import fenrador.misc.splitByChunk
import fenrador.ui.type.LayoutSide

/**
 * Like HTML table (not "flexBox")
 */
data class TableLayout(val rowOrientation: Orientation, val rowLength: Int, val cellSize: TableCellBound? = null) : Layout {

    /**
     * Children of one row or column, with their bounds and the merged maximum bound.
     */
    class Stack(val children: List<LayoutTarget>, val bounds: List<Bound>, val maxBound: Bound)

    init {
        /**
         * Rejects rowLength below 1 when the layout is built, so the column range is never empty.
         */
        if (rowLength < 1) throw Error("Expected positive column amount, but actual is ${rowLength}")
    }

    private fun clampCellSize(baseSize: Vector2d): Vector2d {
        if (cellSize == null) return baseSize

        // A preferredSize replaces the measured size outright; min and max apply only without it.
        if (cellSize.preferredSize != null) {
            return cellSize.preferredSize
        }

        return baseSize.clamp(cellSize.minSize, cellSize.maxSize)
    }

    override fun update(children: List<LayoutTarget>, viewSize: Vector2d): Vector2d {
        val rows = children.splitByChunk(rowLength).map { rowChildren -> createStack(rowChildren, viewSize) }
        val columns = (0..<rowLength).map { column -> createColumn(rows.size, column, children, viewSize) }

        val alongRow = rowOrientation == Orientation.HORIZONTAL
        val crossRow = !alongRow

        var tableSize = Vector2d.ZERO
        var rowsEnd = Vector2d.ZERO
        rows.forEachIndexed { row, rowStack ->
            var position = rowsEnd.axisProjection(crossRow)
            columns.forEachIndexed { column, columnStack ->
                val node = columnStack.children.getOrNull(row)
                val bound = columnStack.bounds.getOrNull(row)

                val xLastBound = rowStack.bounds.getOrNull(column - 1)
                val yLastBound = columnStack.bounds.getOrNull(row - 1)

                val xGap = getChildrenGap(xLastBound, bound, if (alongRow) LayoutSide.RIGHT else LayoutSide.BOTTOM)
                val yGap = getChildrenGap(yLastBound, bound, if (alongRow) LayoutSide.BOTTOM else LayoutSide.RIGHT)

                val gap = if (alongRow) Vector2d(xGap, yGap) else Vector2d(yGap, xGap)

                // Cells of one column share their along-row extent, and cells of one row share
                // their cross extent.
                val clientSize = clampCellSize(
                    columnStack.maxBound.clientSize.axisProjection(alongRow) + rowStack.maxBound.clientSize.axisProjection(crossRow)
                )

                position +=  gap.axisProjection(alongRow)
                node?.setArea(position + gap.axisProjection(crossRow), clientSize)
                position += clientSize.axisProjection(alongRow)

                // A row starts at the previous rows' furthest client end, as the gap between rows is
                // added collapsed; the table size grows to the furthest cell end plus its gap.
                val cellEnd = position + (gap + clientSize).axisProjection(crossRow)
                rowsEnd = rowsEnd.upper(cellEnd)
                tableSize = tableSize.upper(cellEnd + (bound?.margin?.rightBottom ?: Vector2d.ZERO))
            }
        }

        return tableSize
    }

    private fun createStack(children: List<LayoutTarget>, viewSize: Vector2d): Stack {
        val bounds = getBounds(children, viewSize)
        val maxBound = getMaxBound(bounds)
        return Stack(children, bounds, maxBound)
    }

    private fun createColumn(rowAmount: Int, column: Int, children: List<LayoutTarget>, viewSize: Vector2d): Stack {
        // With 7 children and rowLength 3, column 1 collects children 1 and 4; index 7 is out of
        // range and dropped.
        val rowChildren = (0..<rowAmount).mapNotNull { row ->
            children.getOrNull(row * rowLength + column)
        }
        return createStack(rowChildren, viewSize)
    }
}
