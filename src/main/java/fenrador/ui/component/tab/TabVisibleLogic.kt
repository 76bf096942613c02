/*
 * Adds a tab's button to the buttons node and drives its content's visibility in the container
 * from the tab's switch; dispose removes both again.
 */
package fenrador.ui.component.tab

import fenrador.signals.then
import fenrador.ui.component.VisibleLogic
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode

class TabVisibleLogic(val tab: AbstractTab, val buttons: UINode, val container: UINode) : UIComponent(tab.button) {
    init {
        buttons.children += tab.button
        val visibleLogic = VisibleLogic(container, tab.content)

        tab.switch then components {
            visibleLogic.onVisible.set(it)
        }
    }

    override fun dispose() {
        super.dispose()
        buttons -= tab.button
        container -= tab.content
    }
}
