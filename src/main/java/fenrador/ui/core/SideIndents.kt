/*
 * Holds four immutable side indents. It offers constructors for uniform and per-axis values,
 * vector views of the two corners and a per-side lookup. Sets combine by component-wise sum or
 * component-wise maximum.
 */
package fenrador.ui.core

import fenrador.math.vector.Vector2d
import fenrador.ui.type.LayoutSide

/**
 * Indents of the four sides of a box.
 */
data class SideIndents(val left: Double, val top: Double, val right: Double, val bottom: Double) {
    /**
     * Takes any Number, so SideIndents(4) and SideIndents(4.0) give equal values.
     */
    constructor(all: Number) : this(all.toDouble(), all.toDouble(), all.toDouble(), all.toDouble())

    constructor(horizontal: Double, vertical: Double) : this(horizontal, vertical, horizontal, vertical)

    val leftTop: Vector2d get() = Vector2d(left, top)
    val rightBottom: Vector2d get() = Vector2d(right, bottom)

    /**
     * Both indents of each axis together: (left + right, top + bottom).
     */
    val size: Vector2d get() = leftTop + rightBottom

    fun gapFromSide(side: LayoutSide): Double {
        return when (side) {
            LayoutSide.LEFT -> left
            LayoutSide.TOP -> top
            LayoutSide.RIGHT -> right
            LayoutSide.BOTTOM -> bottom
        }
    }

    /**
     * Keeps the larger indent of each side: (1, 5, 2, 0) against (3, 2, 2, 1) gives (3, 5, 2, 1).
     */
    fun upper(other: SideIndents): SideIndents {
        return SideIndents(maxOf(left, other.left), maxOf(top, other.top), maxOf(right, other.right), maxOf(bottom, other.bottom))
    }

    operator fun plus(other: SideIndents): SideIndents {
        return SideIndents(left + other.left, top + other.top, right + other.right, bottom + other.bottom)
    }

    companion object {
        val ZERO = SideIndents(0.0)
    }
}
