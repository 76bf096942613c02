/*
 * Wraps a toggle on the same node; whenever a node property changes, a radio skin found there
 * installs its inner toggle skin.
 */
package fenrador.ui.component.radiobox

import fenrador.signals.then
import fenrador.ui.component.toggle.Toggle
import fenrador.ui.core.UIComponent

class RadioBox(val toggle: Toggle) : UIComponent(toggle.node) {
    init {
        // Keeps any existing name.
        if (node.name == null) node.name = "radio"

        node.events.propertyChanged.then(components) {
            update()
        }
    }

    val skin: RadioBoxSkin? get() = node.properties.get(RadioBoxSkin::class)

    private fun update() {
        val skin = skin ?: return
        toggle.node.properties.set(skin.custom)
    }
}
