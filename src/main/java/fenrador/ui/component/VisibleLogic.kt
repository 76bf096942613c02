/*
 * Attaches content to the container while onVisible is true and detaches it otherwise, rerunning
 * update on every onVisible emission through the listener held in components.
 */
package fenrador.ui.component

import fenrador.signals.then
import fenrador.signals.concrete.StoragePromise
import fenrador.signals.concrete.StorageSignal
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode

class VisibleLogic(container: UINode, val content: UINode, val onVisible: StoragePromise<Boolean> = StorageSignal(false)) : UIComponent(container) {

    init {
        onVisible.then(components) { update() }
    }

    private fun update() {
        val show = onVisible.value
        if (show) {
            node += content
        } else {
            node -= content
        }
    }
}
