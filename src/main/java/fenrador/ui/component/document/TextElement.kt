/*
 * A run of text with optional color, font name and font size.
 */
package fenrador.ui.component.document

import fenrador.math.color.Color

data class TextElement(val text: String, val color: Color? = null, val fontName: String? = null, val fontSize: Int? = null) : Element()
