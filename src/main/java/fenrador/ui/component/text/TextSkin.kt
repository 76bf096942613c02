/*
 * Text appearance: required font and side indents; colour defaults to white, styles off, shadow
 * absent.
 */
package fenrador.ui.component.text

import fenrador.math.color.Color
import fenrador.ui.core.SideIndents
import fenrador.ui.font.Font

data class TextSkin(
    val font: Font,
    val gap: SideIndents,
    val color: Color = Color.WHITE,
    val bold: Boolean = false,
    val italic: Boolean = false,
    val underline: Boolean = false,
    val shadow: TextShadowSettings? = null,
)
