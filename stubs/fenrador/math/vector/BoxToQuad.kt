// Small stand-in replacing the maker's `fenrador.math` module (not available),
// with only the members this project calls.
package fenrador.math.vector

import fenrador.math.axis_aligned.Box2d
import fenrador.math.geometry.Quad

/** The four corners in order: min, (max.x, min.y), max, (min.x, max.y). */
fun Box2d.toQuad() = Quad(min, Vector2d(max.x, min.y), max, Vector2d(min.x, max.y))
