/*
 * Defines the placement contract a container uses for its children. update both places them and
 * reports a preferred size. The default helpers read child bounds, combine the spacing between
 * neighbours, push computed boxes back to the children and shift boxes to centre them. Shared line
 * layouts are exposed as constants.
 */
package fenrador.ui.layout

import fenrador.math.axis_aligned.Box2d
import fenrador.math.vector.Vector2d
import fenrador.misc.collapse
import fenrador.misc.max
import fenrador.ui.type.LayoutAlign
import fenrador.ui.type.LayoutSide

interface Layout {
	/**
	 * Place children in [viewSize]
	 * @return preferred size
	 */
	fun update(children: List<LayoutTarget>, viewSize: Vector2d): Vector2d

	fun getBounds(children: List<LayoutTarget>, viewSize: Vector2d): List<Bound> {
		return children.map { it.bound }
	}

	/**
	 * Folds all bounds with upper starting from Bound.ZERO; an empty list yields Bound.ZERO.
	 */
	fun getMaxBound(children: List<Bound>): Bound {
		return children.collapse(Bound.ZERO) { child, max ->
			child.upper(max)
		}
	}


	/**
	 * Gaps of neighbours overlap (the larger wins) while borders add: gaps 4 and 6 with borders 1
	 * and 2 give 6 + 3 = 9. A null side contributes zero, which handles the first and last child.
	 */
	fun getChildrenGap(last: Bound?, next: Bound?, direction: LayoutSide): Double {
		val nextGap: Double = next?.gap?.gapFromSide(direction.invert()) ?: 0.0
		val nextBorder: Double = next?.border?.gapFromSide(direction.invert()) ?: 0.0

		val lastGap: Double = last?.gap?.gapFromSide(direction) ?: 0.0
		val lastBorder: Double = last?.border?.gapFromSide(direction) ?: 0.0

		return max(lastGap, nextGap) + (lastBorder + nextBorder)
	}

	/**
	 * areas must hold at least one box per child, in the same order.
	 */
	fun setAreas(children: List<LayoutTarget>, areas: List<Box2d>) {
		children.forEachIndexed { index, node ->
			node.setArea(areas[index])
		}
	}

	/**
	 * Every area moves by the same offset, so relative placement is kept.
	 */
	fun alignToCenter(
        viewSize: Vector2d,
        actualSize: Vector2d,
        areas: List<Box2d>
	): List<Box2d> {
		val toCenterOffset = LayoutAlign.CENTER_CENTER.getPosition(viewSize, actualSize)

		return areas.map { area ->
			Box2d(area.min + toCenterOffset, area.max + toCenterOffset)
		}
	}


	companion object {
		/**
		 * LineLayout is a data class, so HORIZONTAL equals RIGHT and VERTICAL equals BOTTOM.
		 */
		val SCREEN = ScreenLayout()
		val HORIZONTAL = LineLayout(Orientation.HORIZONTAL)
		val VERTICAL = LineLayout(Orientation.VERTICAL)

		val LEFT = LineLayout(LayoutSide.LEFT)
		val RIGHT = LineLayout(LayoutSide.RIGHT)
		val TOP = LineLayout(LayoutSide.TOP)
		val BOTTOM = LineLayout(LayoutSide.BOTTOM)
	}
}
