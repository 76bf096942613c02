/*
 * Clickable text whose text skin follows the state of a ButtonLogic. When the logic signals a
 * change or any node property changes, refresh picks a state skin from the node's TextLinkSkin and
 * stores it on the node.
 */
package fenrador.ui.component.button

import fenrador.signals.then
import fenrador.ui.component.text.Text
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode

class TextLink internal constructor(label: String, val logic: ButtonLogic, node: UINode) : UIComponent(node) {

	val text = Text(label, true, false, node)

	/**
	 * Shares the logic's own node instead of taking a separate one.
	 */
	constructor(label: String, logic: ButtonLogic) : this(label, logic, logic.node)

	constructor(label: String, onClick: () -> Unit) : this(label, ButtonLogic(UINode(), onClick))

	val skin: TextLinkSkin? get() = node.properties.get(TextLinkSkin::class)

	private fun refresh() {
		skin?.let { currentSkin ->
			val textSkin = if (logic.enabled) {
				if (logic.pressed) {
					currentSkin.pressed
				} else if (logic.focused) {
					currentSkin.focused
				} else {
					currentSkin.normal
				}
			} else {
				currentSkin.disabled
			}

			node.properties.set(textSkin)
		}
	}

	init {
		logic.onChanged.then(components) { refresh() }

		node.events.propertyChanged.then(components) { refresh() }
	}

}
