/*
 * Adapts a Toggle into a tab, using its node as the button and its logic's switch.
 */
package fenrador.ui.component.tab

import fenrador.ui.component.toggle.Toggle
import fenrador.ui.core.UINode

open class ToggleTab(val toggle: Toggle, content: UINode) : AbstractTab{
    override val content: UINode = content
    override val switch = toggle.logic.switch
    override val button: UINode = toggle.node
}
