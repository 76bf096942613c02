/*
 * Pairs a horizontal and a vertical Align and places a child inside a parent by applying each one
 * to its own axis. The companion provides the nine combinations and four edge aliases.
 */
package fenrador.ui.type

import fenrador.math.vector.Vector2d
import fenrador.ui.layout.Align

data class LayoutAlign(val horizontal: Align, val vertical: Align) {
	/**
	 * The axes are resolved independently: x comes from the two widths, y from the two heights,
	 * each through Align.getPosition.
	 */
	fun getPosition(parentSize: Vector2d, childSize: Vector2d): Vector2d {
		return Vector2d(horizontal.getPosition(parentSize.x, childSize.x), vertical.getPosition(parentSize.y, childSize.y))
	}

	companion object {
		val LEFT_TOP = LayoutAlign(Align.MIN, Align.MIN)
		val CENTER_TOP = LayoutAlign(Align.CENTER, Align.MIN)
		val RIGHT_TOP = LayoutAlign(Align.MAX, Align.MIN)

		val LEFT_CENTER = LayoutAlign(Align.MIN, Align.CENTER)
		val CENTER_CENTER = LayoutAlign(Align.CENTER, Align.CENTER)
		val RIGHT_CENTER = LayoutAlign(Align.MAX, Align.CENTER)

		val LEFT_BOTTOM = LayoutAlign(Align.MIN, Align.MAX)
		val CENTER_BOTTOM = LayoutAlign(Align.CENTER, Align.MAX)
		val RIGHT_BOTTOM = LayoutAlign(Align.MAX, Align.MAX)
		
		
		/**
		 * The aliases are the same instances, so each one is centred on the other axis.
		 */
		val LEFT = LEFT_CENTER
		val RIGHT = RIGHT_CENTER
		val TOP = CENTER_TOP
		val BOTTOM = CENTER_BOTTOM
	}
}
