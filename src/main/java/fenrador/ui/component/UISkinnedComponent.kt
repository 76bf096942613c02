package fenrador.ui.component

import fenrador.signals.then
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode
import kotlin.reflect.KClass

abstract class UISkinnedComponent<Skin : Any>(val clazz: KClass<Skin>, node: UINode) : UIComponent(node) {
    private var usedSkin: Skin? = null

    init {
        node.events.propertyChanged.then(components) { updateSkin() }
    }

    var skin: Skin?
        get() = usedSkin
        set(value) {
            // Storing the skin does not set usedSkin; it arrives through propertyChanged and
            // updateSkin. A skin equal to the inherited one is still stored on this node.
            if (value != null) {
                node.properties.set(clazz, value)
            } else {
                node.properties.unset(clazz)
            }
        }

    private fun updateSkin() {
        val nextSkin = node.properties[clazz]
        // A skin inherited from a parent also counts here, since the lookup walks up the tree.
        if (usedSkin == nextSkin) return

        usedSkin = nextSkin

        // A removed skin clears usedSkin without calling applySkin, so the old look stays.
        if (nextSkin != null) {
            applySkin(nextSkin)
        }
    }

    protected abstract fun applySkin(skin: Skin)
}
