/*
 * Pairs one material with the two-dimensional triangles that it fills.
 */
package fenrador.ui.engine

import fenrador.math.geometry.Triangle
import fenrador.math.vector.Vector2d

data class ShapeSegment(val material: ShapeMaterial, val triangles: List<Triangle<Vector2d>>)
