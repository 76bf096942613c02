/*
 * The view of a child that a layout needs: alignment, size mode, spacing, bound, and setArea to
 * receive the placed box.
 */
package fenrador.ui.layout

import fenrador.math.axis_aligned.Box2d
import fenrador.math.vector.Vector2d
import fenrador.ui.core.SideIndents
import fenrador.ui.core.SizeMode
import fenrador.ui.type.LayoutAlign

interface LayoutTarget {
	val align: LayoutAlign
	val sizeMode: SizeMode
	val gap: SideIndents
	val border: SideIndents
	val bound: Bound

	fun setArea(position: Vector2d, size: Vector2d)

	/**
	 * Splits the box into its corner and dimension.
	 */
	fun setArea(area: Box2d) {
		setArea(area.min, area.dimension)
	}
}
