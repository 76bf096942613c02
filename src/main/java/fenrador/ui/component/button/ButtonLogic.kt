package fenrador.ui.component.button

import fenrador.signals.concrete.EmptySignal
import fenrador.signals.then
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode

/**
 * A button's state: a touch pressed and released over the node while enabled is a click.
 */
class ButtonLogic(node: UINode, onClick: () -> Unit = {}) : UIComponent(node) {
	/**
	 * Fires when enabled, focused or pressed change.
	 */
	val onChanged = EmptySignal()
	val onClicked = EmptySignal()

	var enabled by onChanged.observable(true)
	var focused by onChanged.observable(false)
		private set
	var pressed by onChanged.observable(false)
		private set

	init {
		onClicked.then(components, onClick)

		node.inputs.onMouseFocused.then(components) {
			focused = it != null
			// Losing mouse focus drops the press, so a later release is no click.
			if (!focused) pressed = false
		}

		node.inputs.onTouchDown.then(components) {
			if (!enabled) return@then
			// Capturing the touch keeps it from ancestors: in UIMovableTest a touch captured by a
			// button does not drag its parent.
			it.captured = true
			pressed = true
		}

		node.inputs.onTouchUp.then(components) {
			// Enabled is checked again at release, so disabling during a press cancels the click.
			// Pressed is cleared before onClicked fires.
			val click = pressed && enabled
			pressed = false
			if (click) onClicked.set()
		}
	}
}
