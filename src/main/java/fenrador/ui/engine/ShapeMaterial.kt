/*
 * Holds the fill colour, as a four-component vector, for one shape segment.
 */
package fenrador.ui.engine

import fenrador.math.vector.Vector4d

data class ShapeMaterial(val color: Vector4d)
