// Small stand-in replacing the maker's `fenrador.math` module (not available),
// with only the members this project calls.
package fenrador.math.interpolation

import fenrador.math.vector.Vector2d
import kotlin.math.PI
import kotlin.math.cos

/** Cosine interpolation from a (t = 0) to b (t = 1): slow at both ends. */
val cosineInterpolate: (Double, Double, Double) -> Double = { a, b, t ->
    a + (b - a) * (1.0 - cos(t * PI)) / 2.0
}

/** Applies [f] to each axis separately. */
fun Vector2d.Companion.interpolateFunction(
    f: (Double, Double, Double) -> Double
): (Vector2d, Vector2d, Double) -> Vector2d = { a, b, t ->
    Vector2d(f(a.x, b.x, t), f(a.y, b.y, t))
}
