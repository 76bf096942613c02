/*
 * Renders a UINode tree through a Drawer: layout is invalidated over the whole tree, then a normal
 * pass draws each graphic before its children, and an optional debug pass draws overlays
 * afterwards. Absolute positions are built by adding each placement position to the parent's
 * absolute position while recursing. Clipping nodes narrow the scissor to their rounded box
 * intersected with the parent mask and restore it afterwards. The same mask or viewport is used to
 * skip off-screen children.
 */
package fenrador.ui.engine

import fenrador.math.axis_aligned.Box2d
import fenrador.math.axis_aligned.Box2i
import fenrador.math.color.Color
import fenrador.math.intersection.hasIntersectionBoxWithBox
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector2i
import fenrador.math.vector.toQuad
import fenrador.misc.collapse
import fenrador.ui.core.UINode
import fenrador.ui.graphic.TextGraphic
import fenrador.ui.layout.Align

object SceneDrawer {
    /**
     * When true, children with a graphic whose box misses the current mask or viewport are
     * skipped, together with their whole subtrees.
     */
    var filterOverScreenElements = true

    fun draw(drawer: Drawer, root:UINode, debugMode: DebugMode) {
        // The first call invalidates children before their parent; the second invalidates parents
        // before their children.
        invalidateLayout(root, true)
        invalidateLayout(root, false)

        draw(drawer, root, Vector2d.ZERO, null, null)
        // The debug pass runs only when at least one overlay flag is set, and it is drawn after
        // the whole normal pass.
        if (debugMode.showName || debugMode.showChildren || debugMode.showSelf || debugMode.showSelfBorder || debugMode.showSelfGap ) {
            draw(drawer, root, Vector2d.ZERO, null, debugMode)
        }
    }

    private fun draw(drawer: Drawer, node:UINode, parentAbsolutePosition:Vector2d, parentMask:Box2i?, debugMode: DebugMode?) {
        // Clipping applies only in the normal pass; a null mask (empty size or no overlap with the
        // parent mask) skips this node and its subtree.
        if (node.clippingContent && debugMode == null) {

            val nodePosition = node.placement.position + parentAbsolutePosition
            val nodeSize = node.placement.size
            val clippingMask = getClippingMask(nodePosition, parentMask, nodeSize) ?: return

            drawer.scissor = clippingMask

            drawNodes(drawer, node, parentAbsolutePosition, clippingMask, debugMode)

            // Restores the parent's scissor so that siblings drawn later are not clipped to this
            // node.
            drawer.scissor = parentMask
        } else {
            drawNodes(drawer, node, parentAbsolutePosition, parentMask, debugMode)
        }

    }

    private fun drawNodes(drawer: Drawer, node:UINode, parentAbsolutePosition:Vector2d, mask:Box2i?, debugMode: DebugMode?) {
        val absolutePosition = node.placement.position + parentAbsolutePosition

        if (debugMode == null) {
            node.graphic?.draw(drawer,node.placement.position + parentAbsolutePosition, node.placement.size)
        }

        if (node.children.isNotEmpty()) {
            drawChildren(drawer, node, absolutePosition, mask, debugMode)

        }



        if (debugMode != null) {
            val placement = node.placement
            // Overlays need a positive size on both axes; the border and gap boxes grow outward by
            // their leftTop offsets and sizes.
            if (placement.size.greater(Vector2d.ZERO)) {
                if (debugMode.showSelf) {
                    debugMode.skin.selfArea.draw(drawer, placement.position + parentAbsolutePosition, placement.size,)
                }
                if (debugMode.showSelfBorder) {
                    debugMode.skin.borderArea.draw(drawer, placement.position + parentAbsolutePosition - placement.border.leftTop, placement.size + placement.border.size,)
                }
                if (debugMode.showSelfGap) {
                    debugMode.skin.gapArea.draw(drawer, placement.position + parentAbsolutePosition - placement.border.leftTop - placement.gap.leftTop, placement.size + placement.border.size + placement.gap.size,)
                }
            }

            if (debugMode.showChildren && node.layoutExecutor.childrenSize.greater(Vector2d.ZERO)) {
                // Takes the smallest absolute position over all children as the top-left of the
                // children area.
                val childrenPosition = collapse(node.children, Vector2d(Double.MAX_VALUE)) { child, position ->
                    position.lower(child.absolutePosition)
                }
                val childrenSize = node.layoutExecutor.childrenSize

                debugMode.skin.childrenArea.draw(drawer, childrenPosition, childrenSize)
            }

            if (debugMode.showName) {
                val name = node.name ?: "?"
                val graphic = TextGraphic(name, debugMode.skin.font, Color.WHITE, false, Align.MIN, Align.MIN)

                val size = graphic.font.calculateBounds(graphic)
                val border = Vector2d(2.0, 1.0)
                // Pads the text by 2 horizontally and 1 vertically on each side; the white quad,
                // one unit larger behind the black one, forms a one-unit outline.
                val area = Box2d.byDimension(node.placement.position + parentAbsolutePosition - border, size + border * 2.0)

                drawer.drawQuad(Box2d(area.min - Vector2d.ONE, area.max + Vector2d.ONE).toQuad(), Color.WHITE.toColor4d())
                drawer.drawQuad(area.toQuad(), Color.BLACK.toColor4d())
                drawer.drawText(graphic, node.placement.position + parentAbsolutePosition, Vector2d(100.0))
            }
        }

    }

    private fun drawChildren(drawer: Drawer, node: UINode, absolutePosition: Vector2d, mask: Box2i?, debugMode: DebugMode?) {
        val viewport = if (!filterOverScreenElements) {
            null
        } else  {
            // Without a mask, the test uses the full viewport starting at zero.
            mask?.toBox2d() ?: Box2i.byDimension(Vector2i.ZERO, drawer.onViewport.value).toBox2d()
        }

        node.childrenOrdered().forEach {
            // Children without a graphic are never culled, so their descendants are always
            // visited.
            if (viewport != null && it.graphic != null) {
                // The tested size is the upper of the placement size and the bound client size.
                val box = Box2d.byDimension(it.absolutePosition, it.placement.size.upper(it.placement.bound.clientSize))
                if (!hasIntersectionBoxWithBox(viewport, box)) {
                    return@forEach
                }
            }
            draw(drawer, it, absolutePosition, mask, debugMode)
        }
    }


    private fun getClippingMask(absolutePosition2d: Vector2d, parentMask: Box2i?, nodeSize: Vector2d): Box2i? {
        // Example: parent mask (0,0)-(100,100) and a node at (90.4,10) with size (20,20) give
        // (90,10)-(110,30), which is clipped to (90,10)-(100,30).
        val absolutePosition = absolutePosition2d.roundToVector2i()
        val absoluteSize = nodeSize.roundToVector2i()
        if (!absoluteSize.greater(Vector2i.ZERO)) return null
        val mask = Box2i.byDimension(absolutePosition, absoluteSize)
        if (parentMask == null) return mask

        val min = parentMask.min.upper(mask.min)
        val max = parentMask.max.lower(mask.max)
        // An empty or edge-only intersection returns null, so the caller skips the subtree.
        if (!max.greater(min)) return null

        return Box2i(min, max)
    }

    private fun invalidateLayout(node: UINode, bubbling: Boolean) {
        // With bubbling false, a node is invalidated before its children; with bubbling true,
        // after them.
        if (!bubbling) {
            node.layoutExecutor.invalidateLayout()
        }
        node.childrenOrdered().forEach { invalidateLayout(it, bubbling) }
        if (bubbling) {
            node.layoutExecutor.invalidateLayout()
        }
    }
}
