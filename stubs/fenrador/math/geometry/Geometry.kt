// Small stand-in replacing the maker's `fenrador.math` module (not available),
// with only the members this project calls.
package fenrador.math.geometry

import fenrador.math.vector.Vector2d
import kotlin.math.cos
import kotlin.math.sin

data class Triangle<T>(val v0: T, val v1: T, val v2: T) {
    fun <R> convert(f: (T) -> R) = Triangle(f(v0), f(v1), f(v2))
}

data class Quad<T>(val v0: T, val v1: T, val v2: T, val v3: T) {
    /** Face 0 is (v0, v1, v2), face 1 is (v0, v2, v3); together they cover the quad. */
    fun getFace(index: Int): Triangle<T> = when (index) {
        0 -> Triangle(v0, v1, v2)
        1 -> Triangle(v0, v2, v3)
        else -> throw IndexOutOfBoundsException("Quad face $index")
    }

    fun <R> convert(f: (T) -> R) = Quad(f(v0), f(v1), f(v2), f(v3))
}

data class Line<T>(val v0: T, val v1: T) {
    fun <R> convert(f: (T) -> R) = Line(f(v0), f(v1))
}

/** Rotates about the origin; with y growing downward, a positive angle turns clockwise on screen. */
fun Quad<Vector2d>.rotate(radians: Double): Quad<Vector2d> {
    val c = cos(radians)
    val s = sin(radians)
    return convert { Vector2d(it.x * c - it.y * s, it.x * s + it.y * c) }
}

fun Quad<Vector2d>.translate(offset: Vector2d) = convert { it + offset }
