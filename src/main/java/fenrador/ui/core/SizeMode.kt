package fenrador.ui.core

import fenrador.math.vector.Vector2d

/**
 * The size policy of a node, one DimensionMode per axis.
 */
data class SizeMode(val horizontal: DimensionMode, val vertical: DimensionMode) {
    companion object {
        /**
         * Fixes both axes to this size whatever the children or the area are.
         */
        fun const(size: Vector2d) = SizeMode(ConstDimension(size.x), ConstDimension(size.y))

        val view = SizeMode(ViewDimension, ViewDimension)
        val children = SizeMode(ChildrenDimension, ChildrenDimension)
        /**
         * The default of Placement.sizeMode.
         */
        val max = SizeMode(MaxChildrenOrViewDimension, MaxChildrenOrViewDimension)
    }
}
