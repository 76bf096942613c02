/*
 * Holds four optional side offsets for placing a node, plus presets and a factory that maps a
 * layout side to a preset. A side set to 0.0 is pinned, and null leaves it unset. The presets are
 * built by copying FULL or EMPTY.
 */
package fenrador.ui.core

import fenrador.ui.layout.Align
import fenrador.ui.type.LayoutSide

/**
push or shrink
 */
data class Aligner(val left: Double?, val top: Double?, val right: Double?, val bottom: Double?) {

    constructor(indents:SideIndents) : this(indents.left, indents.top, indents.right, indents.bottom)
    /**
     * For example, horizontal MIN with vertical MAX gives (0.0, null, null, 0.0), which equals
     * LEFT_BOTTOM. Any other Align value leaves both sides of that axis null.
     */
    constructor(horizontalAlign: Align, verticalAlign: Align) : this(
        if (horizontalAlign == Align.MIN) 0.0 else null,
        if (verticalAlign == Align.MIN) 0.0 else null,
        if (horizontalAlign == Align.MAX) 0.0 else null,
        if (verticalAlign == Align.MAX) 0.0 else null,
    )

	companion object {
		val EMPTY = Aligner(null, null, null, null)
		val FULL = Aligner(0.0, 0.0, 0.0, 0.0)


		// Each edge preset keeps three sides at 0.0 and drops only the opposite side, so LEFT is
		// (0.0, 0.0, null, 0.0).
		val LEFT = FULL.copy(right = null)
		val RIGHT = FULL.copy(left = null)
		val TOP = FULL.copy(bottom = null)
		val BOTTOM = FULL.copy(top = null)

		val LEFT_TOP = EMPTY.copy(
			left = 0.0,
			top = 0.0
		)
		val CENTER_TOP = EMPTY.copy(top = 0.0)
		val RIGHT_TOP = EMPTY.copy(right = 0.0, top = 0.0)
		val LEFT_CENTER = EMPTY.copy(left = 0.0)
		val CENTER_CENTER = EMPTY
		val RIGHT_CENTER = EMPTY.copy(right = 0.0)
		val LEFT_BOTTOM = EMPTY.copy(left = 0.0, bottom = 0.0)
		val CENTER_BOTTOM = EMPTY.copy(bottom = 0.0)
		val RIGHT_BOTTOM = EMPTY.copy(right = 0.0, bottom = 0.0)

		// The when has no else branch, so each LayoutSide case returns the edge preset of the same
		// name.
		fun bySide(side:LayoutSide) : Aligner {
			return when (side) {
				LayoutSide.LEFT -> Aligner.LEFT
				LayoutSide.RIGHT -> Aligner.RIGHT
				LayoutSide.TOP -> Aligner.TOP
				LayoutSide.BOTTOM -> Aligner.BOTTOM
			}
		}
	}
}
