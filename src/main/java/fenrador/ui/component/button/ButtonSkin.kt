/*
 * Holds a button's look: a clipping flag, gap and border indents, one skin per state, and an
 * optional specular layer.
 */
package fenrador.ui.component.button

import fenrador.ui.core.SideIndents

class ButtonSkin(
	val allowClipping: Boolean,
	val gap: SideIndents,
	val border: SideIndents,
	val disabled: ButtonStateSkin,
	val normal: ButtonStateSkin,
	val focused: ButtonStateSkin,
	val pressed: ButtonStateSkin,
	val specular: ButtonSpecularSkin?,
) {

}
