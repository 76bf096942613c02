/*
 * Fills a fixed quad, shifted by position, with one color and ignores size. It is marked
 * deprecated with an empty message.
 */
package fenrador.ui.graphic

import fenrador.math.geometry.Quad
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.ui.engine.Drawer

@Deprecated("")
data class QuadGraphic(
    val color: Vector4d,
    val shape: Quad<Vector2d>
) : Graphic {
    override fun draw(drawer: Drawer, position: Vector2d, size: Vector2d) {

        val quad = shape.convert { it + position }
        drawer.drawQuad(quad, color)
    }
}
