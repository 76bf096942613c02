/*
 * Splits a space into a primary box and a secondary box along one side. The primary size starts
 * from its min/max limits. When a secondary area is given, the primary's minimum on the cross axis
 * is raised to cover it. The cross axis takes the space clamped to those limits, and the main axis
 * takes the minimum. The secondary gets what is left, and each box is placed on the side's corner.
 */
package fenrador.ui.layout

import fenrador.math.axis_aligned.Box2d
import fenrador.math.vector.Vector2d
import fenrador.misc.clamp
import fenrador.ui.type.LayoutSide
import kotlin.math.max

internal data class DividerScheme(val primary: Box2d, val secondary: Box2d) {
    companion object {
        fun create(side: LayoutSide, primaryMinMaxSize: Box2d, secondaryArea: Vector2d?, space: Vector2d): DividerScheme {
            val viewOrientation = side.orientation()


            // Along the axis the primary does not divide, the primary must be at least as wide or
            // tall as secondaryArea.
            val headerBound =
                if (secondaryArea != null) {
                    if (viewOrientation == Orientation.VERTICAL) {
                        Box2d(
                            Vector2d(
                                max(primaryMinMaxSize.min.x, secondaryArea.x),
                                primaryMinMaxSize.min.y
                            ), primaryMinMaxSize.max
                        )
                    } else {
                        Box2d(
                            Vector2d(
                                primaryMinMaxSize.min.x,
                                max(primaryMinMaxSize.min.y, secondaryArea.y)
                            ), primaryMinMaxSize.max
                        )
                    }
                } else {
                    primaryMinMaxSize
                }


            // Example for VERTICAL: space (200,100), limits min (50,20) max (300,40) give
            // primarySize (200,20).
            val primarySize = when (viewOrientation) {
                Orientation.VERTICAL -> Vector2d(clamp(space.x, headerBound.min.x, headerBound.max.x), headerBound.min.y)
                Orientation.HORIZONTAL -> Vector2d(headerBound.min.x, clamp(space.y, headerBound.min.y, headerBound.max.y))
            }

            val primaryExtent = when (viewOrientation) {
                Orientation.VERTICAL -> primarySize.yAxis
                Orientation.HORIZONTAL -> primarySize.xAxis
            }

            // Continuing the example, the secondary gets (200,80), the space minus only the
            // primary's main-axis extent.
            val secondarySize = space.minus(primaryExtent)

            // For BOTTOM or RIGHT the primary sits after the secondary, so its offset is the
            // secondary's extent.
            val primaryPosition = when (side) {
                LayoutSide.TOP, LayoutSide.LEFT -> Vector2d.ZERO
                LayoutSide.BOTTOM -> secondarySize.yAxis
                LayoutSide.RIGHT -> secondarySize.xAxis
            }

            val secondaryPosition = when (side) {
                LayoutSide.TOP -> primarySize.yAxis
                LayoutSide.LEFT -> primarySize.xAxis
                LayoutSide.BOTTOM, LayoutSide.RIGHT -> Vector2d.ZERO
            }


            // Sizes are taken through upper(ZERO) so a space smaller than the primary yields no
            // negative dimension.
            return DividerScheme(
                Box2d.byDimension(primaryPosition, primarySize.upper(Vector2d.ZERO)),
                Box2d.byDimension(secondaryPosition, secondarySize.upper(Vector2d.ZERO))
            )
        }
    }


}
