// Small stand-in replacing the maker's `fenrador.math` module (not available),
// with only the members this project calls.
package fenrador.math.axis_aligned

import fenrador.math.vector.Vector2i

/** An axis-aligned integer box from [min] to [max]. */
data class Box2i(val min: Vector2i, val max: Vector2i) {
    val dimension get() = max - min

    fun toBox2d() = Box2d(min.toVector2d(), max.toVector2d())

    companion object {
        fun byDimension(position: Vector2i, size: Vector2i) =
            Box2i(position, Vector2i(position.x + size.x, position.y + size.y))
    }
}
