// Small stand-in replacing the maker's `fenrador.math` module (not available),
// with only the members this project calls.
package fenrador.math.vector

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sign
import kotlin.math.sqrt

data class Vector2d(val x: Double, val y: Double) {
    /** Both components set to [v]. */
    constructor(v: Double) : this(v, v)

    operator fun plus(o: Vector2d) = Vector2d(x + o.x, y + o.y)
    operator fun minus(o: Vector2d) = Vector2d(x - o.x, y - o.y)
    operator fun times(o: Vector2d) = Vector2d(x * o.x, y * o.y)
    operator fun div(o: Vector2d) = Vector2d(x / o.x, y / o.y)
    operator fun plus(v: Double) = Vector2d(x + v, y + v)
    operator fun minus(v: Double) = Vector2d(x - v, y - v)
    operator fun times(v: Double) = Vector2d(x * v, y * v)
    operator fun div(v: Double) = Vector2d(x / v, y / v)
    operator fun unaryMinus() = Vector2d(-x, -y)

    /** True when both components are strictly greater than those of [o]. */
    fun greater(o: Vector2d) = x > o.x && y > o.y

    /** Per-axis minimum. */
    fun lower(o: Vector2d) = Vector2d(min(x, o.x), min(y, o.y))

    /** Per-axis maximum. */
    fun upper(o: Vector2d) = Vector2d(max(x, o.x), max(y, o.y))

    /** Per-axis clamp; where min > max on an axis, min wins. */
    fun clamp(min: Vector2d, max: Vector2d) = lower(max).upper(min)

    /** Keeps x when [horizontal], else y; the other component is 0. */
    fun axisProjection(horizontal: Boolean) = if (horizontal) xAxis else yAxis

    val xAxis get() = Vector2d(x, 0.0)
    val yAxis get() = Vector2d(0.0, y)
    val absoluteValue get() = Vector2d(abs(x), abs(y))

    /** Per-axis sign: -1.0, 0.0 or 1.0. */
    val sign get() = Vector2d(x.sign, y.sign)

    fun length() = sqrt(x * x + y * y)

    /** Unit vector in the same direction; the zero vector stays zero. */
    fun normalize(): Vector2d {
        val l = length()
        return if (l == 0.0) ZERO else this / l
    }

    /** Area spanned: x * y. */
    fun volume() = x * y

    fun isFinite() = x.isFinite() && y.isFinite()

    /** Rounds each component half up. */
    fun round() = Vector2d(floor(x + 0.5), floor(y + 0.5))

    fun roundToVector2i() = Vector2i(x.roundToInt(), y.roundToInt())

    fun ceilToVector2i() = Vector2i(ceil(x).toInt(), ceil(y).toInt())

    companion object {
        val ZERO = Vector2d(0.0, 0.0)
        val ONE = Vector2d(1.0, 1.0)
    }
}

/**
 * A quarter turn counter-clockwise as seen on screen, where y grows downward:
 * right (1, 0) becomes up (0, -1).
 */
fun Vector2d.rotateCCW() = Vector2d(y, -x)
