package fenrador.ui.core

import fenrador.misc.DisposableHolder
import fenrador.ui.engine.UIManager

/**
 * A part of a node's behaviour; its subscriptions live in components until it is disposed.
 */
open class UIComponent(val node: UINode) : DisposableHolder() {
    /**
     * The engine sets its manager on the root's properties, so it is found once the node is attached.
     */
    val engine: UIManager? get() = node.properties[UIManager::class]

    init {
        // The component registers on its node as soon as it is made; there is no separate attach
        // step.
        node.componentsSource.add(this)
    }

    override fun dispose() {
        // Subscriptions are disposed first, then the node forgets the component.
        super.dispose()
        node.componentsSource.remove(this)
    }
}
