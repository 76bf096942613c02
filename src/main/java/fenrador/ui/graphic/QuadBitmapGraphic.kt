/*
 * Maps a bitmap onto a fixed quad shifted by position. The size argument is ignored, so the shape
 * alone sets the extent.
 */
package fenrador.ui.graphic

import fenrador.math.geometry.Quad
import fenrador.math.vector.Vector2d
import fenrador.ui.engine.Bitmap
import fenrador.ui.engine.Drawer

data class QuadBitmapGraphic(
    val bitmap: Bitmap,
    val shape: Quad<Vector2d>
) : Graphic {
    override fun draw(drawer: Drawer, position: Vector2d, size: Vector2d) {
        drawer.drawTransformedBitmap(bitmap, shape.convert { it + position })
    }
}
