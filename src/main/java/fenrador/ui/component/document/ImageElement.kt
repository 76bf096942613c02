/*
 * Parsed image piece: its source name and display size.
 */
package fenrador.ui.component.document

import fenrador.math.vector.Vector2d

data class ImageElement(val source:String, val size:Vector2d):Element() {

}
