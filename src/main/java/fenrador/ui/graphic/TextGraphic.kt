/*
 * Holds a string together with its font, colour, wrapping, alignment and style flags. draw hands
 * the whole object, along with position and size, to Drawer.drawText, so every setting reaches the
 * drawer in one call.
 */
package fenrador.ui.graphic

import fenrador.math.color.Color
import fenrador.math.vector.Vector2d
import fenrador.ui.engine.Drawer
import fenrador.ui.font.Font
import fenrador.ui.layout.Align

data class TextGraphic(
    val text: String,
    val font: Font,
    val color: Color,
    val wrap: Boolean = false,
    /**
     *  Align content in horizontal
     */
    val horizontalAlign: Align = Align.CENTER,
    /**
     *  Align content in vertical axis
     */
    val verticalAlign: Align = Align.CENTER,
    val bold: Boolean = false,
    val italic: Boolean = false,
    val underline: Boolean = false,
) : Graphic {
    override fun draw(drawer: Drawer, position: Vector2d, size: Vector2d) {
        drawer.drawText(this, position, size)
    }
}
