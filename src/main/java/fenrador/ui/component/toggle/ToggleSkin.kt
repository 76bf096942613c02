package fenrador.ui.component.toggle

import fenrador.ui.component.button.ButtonSkin

/**
 * The button's look while the switch is on and while it is off.
 */
class ToggleSkin(
	val on: ButtonSkin,
	val off: ButtonSkin,
)
