package fenrador.ui.component.toggle

import fenrador.signals.then
import fenrador.ui.component.UISkinnedComponent
import fenrador.ui.core.UINode

/**
 * Shows the on or off ButtonSkin by the switch, in the button's state.
 */
class Toggle(val logic: ToggleLogic, node: UINode = UINode()) : UISkinnedComponent<ToggleSkin>(ToggleSkin::class, node) {
	init {
		// Both a switch change and a button state change redraw.
		logic.switch.then(components) { refresh() }
		logic.button.onChanged.then(components) { refresh() }
	}

	private fun refresh() {
		// Without a skin nothing is set. applySkin calls this again once a skin arrives.
		val skin = skin ?: return
		val buttonSkin = if (logic.switch.value) skin.on else skin.off
		val button = logic.button
		// Disabled takes priority, then pressed, then focused, then normal, as in TextLink.
		val state = if (!button.enabled) {
			buttonSkin.disabled
		} else if (button.pressed) {
			buttonSkin.pressed
		} else if (button.focused) {
			buttonSkin.focused
		} else {
			buttonSkin.normal
		}

		node.graphic = state.back
		// The state's text skin goes into the node's properties, so the text below the node
		// inherits it.
		node.properties.set(state.text)
		node.placement.gap = buttonSkin.gap
		node.placement.border = buttonSkin.border
	}

	override fun applySkin(skin: ToggleSkin) {
		refresh()
	}
}
