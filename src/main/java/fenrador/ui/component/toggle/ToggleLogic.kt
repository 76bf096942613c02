/*
 * Ties a button to a boolean switch, a fresh one holding false by default, so that every click of
 * the button flips the stored value.
 */
package fenrador.ui.component.toggle

import fenrador.signals.concrete.StoragePromise
import fenrador.signals.concrete.StorageSignal
import fenrador.signals.switch_
import fenrador.signals.then
import fenrador.ui.component.button.ButtonLogic
import fenrador.ui.core.UIComponent

/**
 * Each click of the button flips the switch.
 */
class ToggleLogic(val button: ButtonLogic, val switch: StoragePromise<Boolean> = StorageSignal(false)) : UIComponent(button.node) {
	init {
		button.onClicked.then(components) { switch.switch_() }
	}
}
