/*
 * Stretches each child over the whole view inset by its own gap and border, and returns the merged
 * bound's placeSize as the layout size.
 */
package fenrador.ui.layout

import fenrador.math.vector.Vector2d

/**
 * Invoke [children] (in same order) on full-screen
 */
class ScreenLayout : Layout {
    override fun update(children: List<LayoutTarget>, viewSize: Vector2d): Vector2d {
        val bounds = getBounds(children, viewSize)
        val maxBound = getMaxBound(bounds)

        children.forEachIndexed { index, node ->
            val bound = bounds[index]

            val leftTop = bound.gap.leftTop + bound.border.leftTop
            val rightBottom = viewSize - bound.border.rightBottom - bound.gap.rightBottom
            // Clamped at zero so insets wider than the view give an empty area, not a negative
            // size.
            val nodeSize = (rightBottom - leftTop).upper(Vector2d.ZERO)

            node.setArea(leftTop, nodeSize)
        }

        return maxBound.placeSize
    }
}
