/*
 * Draws a Shape by shifting every triangle of each segment by position and passing it to the
 * Drawer in that segment's material colour. The secondary constructors build single-colour shapes
 * through ShapeBuilder. The size argument is not used.
 */
package fenrador.ui.graphic

import fenrador.math.geometry.Quad
import fenrador.math.geometry.Triangle
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.ui.engine.Drawer
import fenrador.ui.engine.Shape

data class ShapeGraphic(
    val shape: Shape,
) : Graphic {

    constructor(color: Vector4d, triangle: Triangle<Vector2d>) : this(
        ShapeBuilder.triangle(color, triangle)
    )

    constructor(color: Vector4d, quad: Quad<Vector2d>) : this(ShapeBuilder.quad(color, quad))

    override fun draw(drawer: Drawer, position: Vector2d, size: Vector2d) {
        shape.segments.forEach { segment ->
            segment.triangles.forEach { triangle ->
                val globalShape = triangle.convert { it + position }
                drawer.drawTriangle(globalShape, segment.material.color)
            }
        }
    }
}
