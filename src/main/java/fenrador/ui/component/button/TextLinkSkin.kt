/*
 * Text styles for a text link's disabled, normal, focused and pressed states.
 */
package fenrador.ui.component.button

import fenrador.ui.component.text.TextSkin

class TextLinkSkin(
	val disabled: TextSkin,
	val normal: TextSkin,
	val focused: TextSkin,
	val pressed: TextSkin,
	) {

}
