/*
 * A panel component that copies its skin's graphic, gap and border onto its node's graphic and
 * placement.
 */
package fenrador.ui.component.panel

import fenrador.ui.component.UISkinnedComponent
import fenrador.ui.core.UINode

class Panel(node: UINode = UINode()) : UISkinnedComponent<PanelSkin>(PanelSkin::class, node) {
    init {
        // Keeps any name the caller's node already has.
        if (node.name == null) node.name = "panel"
    }

    override fun applySkin(skin: PanelSkin) {
        node.graphic = skin.graphic
        node.placement.gap = skin.gap
        node.placement.border = skin.border
    }
}
