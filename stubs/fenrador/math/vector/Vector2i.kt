// Small stand-in replacing the maker's `fenrador.math` module (not available),
// with only the members this project calls.
package fenrador.math.vector

import kotlin.math.max
import kotlin.math.min

data class Vector2i(val x: Int, val y: Int) {
    operator fun plus(o: Vector2i) = Vector2i(x + o.x, y + o.y)
    operator fun minus(o: Vector2i) = Vector2i(x - o.x, y - o.y)

    /** True when both components are strictly greater than those of [o]. */
    fun greater(o: Vector2i) = x > o.x && y > o.y

    /** Per-axis maximum. */
    fun upper(o: Vector2i) = Vector2i(max(x, o.x), max(y, o.y))

    /** Per-axis minimum. */
    fun lower(o: Vector2i) = Vector2i(min(x, o.x), min(y, o.y))

    fun toVector2d() = Vector2d(x.toDouble(), y.toDouble())

    companion object {
        val ZERO = Vector2i(0, 0)
    }
}
