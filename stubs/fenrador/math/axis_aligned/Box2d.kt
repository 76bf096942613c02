// Small stand-in replacing the maker's `fenrador.math` module (not available),
// with only the members this project calls.
package fenrador.math.axis_aligned

import fenrador.math.vector.Vector2d

/** An axis-aligned box from [min] to [max]. */
data class Box2d(val min: Vector2d, val max: Vector2d) {
    val dimension get() = max - min
    val center get() = (min + max) / 2.0

    /** True when [p] lies in the box, edges included. */
    fun isInside(p: Vector2d) = p.x >= min.x && p.y >= min.y && p.x <= max.x && p.y <= max.y

    fun isOutside(p: Vector2d) = !isInside(p)

    companion object {
        fun byDimension(position: Vector2d, size: Vector2d) = Box2d(position, position + size)

        /** From any two opposite corners. */
        fun byCorners(a: Vector2d, b: Vector2d) = Box2d(a.lower(b), a.upper(b))
    }
}
