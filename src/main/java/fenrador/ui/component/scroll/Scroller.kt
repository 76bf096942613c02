/*
 * Builds a scrollable viewport. The scroller's node gets a back layer, the content node, four edge
 * shadows and a front layer, added in that order. Clipping is turned on, and the content floats
 * inside a custom layout. A single ScrollerLogic over the node and content is shared by the
 * shadows and by ScrollerInput, which hooks its handlers onto the same node. The skin supplies the
 * back and front graphics and the content border.
 */
package fenrador.ui.component.scroll

import fenrador.ui.component.UISkinnedComponent
import fenrador.ui.core.UINode
import fenrador.ui.input.TouchCatcherFactory
import fenrador.ui.layout.CustomLayout
import fenrador.ui.layout.Layout
import fenrador.ui.type.LayoutSide

class Scroller(node: UINode = UINode()) : UISkinnedComponent<ScrollerSkin>(ScrollerSkin::class, node) {
    val content = UINode()
    private val back = UINode()
    private val front = UINode()
    val logic = ScrollerLogic(node, content)

    init {
        if (node.name == null) {
            node.name = "scroll"
        }

        node += back

        node += content

        // The shadows are added after the content and before the front layer, so they sit between
        // the two.
        node += ScrollerShadow(logic, content, LayoutSide.LEFT)
        node += ScrollerShadow(logic, content, LayoutSide.RIGHT)
        node += ScrollerShadow(logic, content, LayoutSide.TOP)
        node += ScrollerShadow(logic, content, LayoutSide.BOTTOM)

        node += front

        // The front overlay gets a touch filter from TouchCatcherFactory::never, so the overlay
        // does not catch touches itself.
        front.touchFilterBuilder = TouchCatcherFactory::never

        // The instance is not kept. Its constructor registers the wheel and touch handlers on
        // logic.node, which is this scroller's node.
        ScrollerInput(logic)

        node.layout = CustomLayout(
            floatingContent = mapOf(content to null),
        )
        node.clippingContent = true
    }

    override fun applySkin(skin: ScrollerSkin) {
        back.graphic = skin.back
        front.graphic = skin.front
        content.placement.border = skin.border
    }

    companion object {
        /**
         * Adds a new scroller to the container and returns its content node with the given layout
         * applied, so the caller puts children into the returned node.
         */
        fun viewport(scrollContainer: UINode, contentLayout: Layout): UINode {
            val scroller = Scroller(UINode())
            scrollContainer += scroller
            return scroller.content.also {
                it.layout = contentLayout
            }
        }

    }
}
