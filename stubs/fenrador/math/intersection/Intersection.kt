// Small stand-in replacing the maker's `fenrador.math` module (not available),
// with only the members this project calls.
package fenrador.math.intersection

import fenrador.math.axis_aligned.Box2d
import fenrador.math.geometry.Triangle
import fenrador.math.vector.Vector2d

/** True when the boxes overlap; touching edges count. */
fun hasIntersectionBoxWithBox(a: Box2d, b: Box2d) =
    a.min.x <= b.max.x && b.min.x <= a.max.x && a.min.y <= b.max.y && b.min.y <= a.max.y

/** True when [point] lies in [triangle], edges included, for either winding. */
fun intersectionPointWithTriangle(point: Vector2d, triangle: Triangle<Vector2d>): Boolean {
    val d0 = cross(triangle.v0, triangle.v1, point)
    val d1 = cross(triangle.v1, triangle.v2, point)
    val d2 = cross(triangle.v2, triangle.v0, point)
    val hasNegative = d0 < 0 || d1 < 0 || d2 < 0
    val hasPositive = d0 > 0 || d1 > 0 || d2 > 0
    return !(hasNegative && hasPositive)
}

private fun cross(a: Vector2d, b: Vector2d, p: Vector2d) = (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x)
