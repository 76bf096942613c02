/*
 * Lays children in a row along one side direction. Each child gets its own length on the main
 * axis. Across that axis it gets the full view extent, less its side gaps and borders.
 * Neighbouring children are separated by getChildrenGap. The result adds the total main-axis run
 * to the largest cross-axis place size.
 */
package fenrador.ui.layout

import fenrador.math.axis_aligned.Box2d
import fenrador.math.vector.Vector2d
import fenrador.ui.type.LayoutSide

/**
 * Разложить дочерние элементы в ряд
 */
data class LineLayout(val direction: LayoutSide) : Layout {
	/**
	 * VERTICAL maps to BOTTOM and HORIZONTAL to RIGHT.
	 */
	constructor(orientation: Orientation) : this(if (orientation == Orientation.VERTICAL) LayoutSide.BOTTOM else LayoutSide.RIGHT)

	override fun update(children: List<LayoutTarget>, viewSize: Vector2d): Vector2d {
		if (children.isEmpty()) {
			return Vector2d.ZERO
		}

		val bounds = children.map { it.bound }

		val left = direction.rotateCCW()
		val right = direction.rotateCW()

		val uAxis = direction.direction().toVector2d()
		val vAxis = right.direction().toVector2d()

		val uHorizontal = direction == LayoutSide.LEFT || direction == LayoutSide.RIGHT
		val vHorizontal = !uHorizontal


		// The row starts at the view corner from which the direction advances.
		val uStart = when (direction) {
			LayoutSide.RIGHT -> Vector2d.ZERO
			LayoutSide.LEFT -> viewSize
			LayoutSide.TOP -> viewSize.yAxis
			LayoutSide.BOTTOM -> viewSize.xAxis
		}
		var uPosition = uStart

		val vSize = viewSize.axisProjection(vHorizontal)

		val areas = children.indices.map { index ->
			val childBound = bounds[index]
			// The first child has no previous bound, so only its own leading gap and border apply.
			val uGap =
                if (index == 0) getChildrenGap(
                    null,
                    childBound,
                    direction
                ) else getChildrenGap(bounds[index - 1], childBound, direction)
			val vGapTop =  childBound.border.gapFromSide(left) + childBound.gap.gapFromSide(left)
			val vGapBottom = childBound.border.gapFromSide(right) +  childBound.gap.gapFromSide(right)

			uPosition += uAxis * uGap

			// Across the row, negative space after removing the gaps is cut to zero by upper.
			val clientSize = childBound.clientSize.axisProjection(uHorizontal) + (vSize-vAxis.absoluteValue * (vGapTop + vGapBottom)).upper(Vector2d.ZERO)

			val clientCorner = uPosition + (vAxis * vGapTop)
			// Built from corners, so the box is valid even when the axes point in a negative
			// direction.
			val clientArea = Box2d.byCorners(
				clientCorner, clientCorner + (uAxis + vAxis) * clientSize
			)

			uPosition += uAxis * clientSize

			clientArea
		}

		// The trailing gap of the last child closes the row.
		val gapSize = getChildrenGap(bounds.last(), null, direction)
		uPosition += uAxis * gapSize
		val uSize =(uPosition -uStart).absoluteValue


		setAreas(children, areas)

		val maxBound = getMaxBound(bounds)
		val vPreferredSize = maxBound.placeSize.axisProjection(vHorizontal)

		val preferredSize = uSize + vPreferredSize

		return preferredSize
	}
}
