/*
 * Groups the text style, cursor, and normal and active backgrounds of a text input.
 */
package fenrador.ui.component.texteditor

import fenrador.ui.component.text.TextSkin
import fenrador.ui.graphic.Graphic

class TextInputSkin(
    val textSkin: TextSkin,
    val cursor: TextCursorSkin,

    val normalBack: Graphic,
    val activeBack: Graphic,
)
