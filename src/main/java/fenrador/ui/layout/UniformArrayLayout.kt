/*
 * Splits the view evenly among the children along orientation, gives each the full cross extent,
 * stacks them from the origin and returns viewSize unchanged.
 */
package fenrador.ui.layout

import fenrador.math.vector.Vector2d

/**
 * All children same size, like [orientation] array
 */
class UniformArrayLayout(val orientation: Orientation) : Layout {
    override fun update(children: List<LayoutTarget>, viewSize: Vector2d): Vector2d {
        val amount = children.size
        var position = Vector2d.ZERO
        if (orientation == Orientation.VERTICAL) {
            // A view 300 high with 3 children gives each a slot 100 high at y = 0, 100 and 200.
            val childSize = Vector2d(viewSize.x, viewSize.y / amount)
            children.forEach {
                it.setArea(position, childSize)
                position += childSize.yAxis
            }
        } else {
            val childSize = Vector2d(viewSize.x / amount, viewSize.y)
            children.forEach {
                it.setArea(position, childSize)
                position += childSize.xAxis
            }
        }
        return viewSize
    }
}
