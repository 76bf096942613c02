/*
 * One button state's look: an optional background bitmap and its text styling.
 */
package fenrador.ui.component.button

import fenrador.ui.component.text.TextSkin
import fenrador.ui.graphic.BitmapGraphic

class ButtonStateSkin(
	val back: BitmapGraphic?,
	val text: TextSkin,
	) {

}
