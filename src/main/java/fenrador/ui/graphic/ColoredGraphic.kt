/*
 * Fills the position/size rectangle with one color as a quad, and draws nothing when the size is
 * not greater than zero.
 */
package fenrador.ui.graphic

import fenrador.math.axis_aligned.Box2d
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.math.vector.toQuad
import fenrador.ui.engine.Drawer

data class ColoredGraphic(val color: Vector4d) : Graphic {
    override fun draw(drawer: Drawer, position: Vector2d, size: Vector2d) {
        if (!size.greater(Vector2d.ZERO)) return

        drawer.drawQuad(Box2d.byDimension(position, size).toQuad(), color)
    }
}
