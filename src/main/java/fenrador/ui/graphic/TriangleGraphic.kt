/*
 * Draws one solid-colour triangle shifted by position, and size is ignored. This class is
 * deprecated, and ShapeGraphic's triangle constructor gives the same drawing.
 */
package fenrador.ui.graphic

import fenrador.math.geometry.Triangle
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.ui.engine.Drawer

@Deprecated("")
data class TriangleGraphic(
    val color: Vector4d,
    val shape: Triangle<Vector2d>,
) : Graphic {
    override fun draw(drawer: Drawer, position: Vector2d, size: Vector2d) {
        val globalShape = shape.convert { it + position }
        drawer.drawTriangle(globalShape, color)
    }
}
