/*
 * Enumerates the four sides of a layout box and maps each side to its opposite side, its
 * quarter-turn neighbours, a unit step and an axis.
 */
package fenrador.ui.type

import fenrador.math.vector.Vector2i
import fenrador.ui.layout.Orientation

enum class LayoutSide {
	LEFT,
	RIGHT,
	TOP,
	BOTTOM;

	fun invert(): LayoutSide {
		return when (this) {
			TOP -> BOTTOM
			BOTTOM -> TOP
			LEFT -> RIGHT
			RIGHT -> LEFT
		}
	}

	/**
	 * Cycles TOP, LEFT, BOTTOM, RIGHT and back to TOP; rotateCW undoes each step.
	 */
	fun rotateCCW(): LayoutSide {
		return when (this) {
			TOP -> LEFT
			BOTTOM -> RIGHT
			LEFT -> BOTTOM
			RIGHT -> TOP
		}
	}

	fun rotateCW(): LayoutSide {
		return when (this) {
			TOP -> RIGHT
			BOTTOM -> LEFT
			LEFT -> TOP
			RIGHT -> BOTTOM
		}
	}

	/**
	 * Unit offsets in which negative y points toward TOP and positive y toward BOTTOM.
	 */
	fun direction(): Vector2i {
		return when (this) {
			TOP -> Vector2i(0, -1)
			BOTTOM -> Vector2i(0, 1)
			LEFT -> Vector2i(-1, 0)
			RIGHT -> Vector2i(1, 0)
		}
	}

	fun orientation(): Orientation {
		return when (this) {
			TOP, BOTTOM -> Orientation.VERTICAL
			LEFT, RIGHT -> Orientation.HORIZONTAL
		}
	}
}
