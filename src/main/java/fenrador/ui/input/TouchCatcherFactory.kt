/*
 * Builds the TouchCatcher filters that the pointer dispatcher calls on each node to decide whether
 * an event may hit that node itself and whether its children should be searched; isClipping
 * instead gives a plain outside-or-empty test.
 */
package fenrador.ui.input

import fenrador.input.PointerEvent
import fenrador.math.axis_aligned.Box2d
import fenrador.math.vector.Vector2d
import fenrador.ui.core.UINode

object TouchCatcherFactory {
    fun isClipping(node: UINode, event: PointerEvent): Boolean {
        val absolutePosition = node.absolutePosition
        val absoluteSize = node.placement.size

        // A node with zero or negative width or height clips every position.
        if (absoluteSize.x <= 0 || absoluteSize.y <= 0) return true

        return Box2d(absolutePosition, absolutePosition + absoluteSize).isOutside(event.position)
    }

    fun inside(node: UINode, event: PointerEvent): TouchCatcher {
        val absolutePosition = node.absolutePosition
        // Without content clipping, the hit area is the node size combined with the children's
        // size through upper, so overflowing children stay reachable.
        val absoluteSize = if (node.clippingContent) {
            node.placement.size
        } else {
            node.placement.size.upper(node.layoutExecutor.childrenSize)
        }

        if (absoluteSize.x <= 0 || absoluteSize.y <= 0) return TouchCatcher(false, false)

        val enabled = Box2d(absolutePosition, absolutePosition + absoluteSize).isInside(event.position)
        // A node with no graphic never catches the event itself but still lets its children be
        // searched.
        return TouchCatcher(self = node.graphic != null && enabled, children = enabled)
    }

    fun always(node: UINode, event: PointerEvent): TouchCatcher {
        return TouchCatcher(true, true)
    }

    fun never(node: UINode, event: PointerEvent): TouchCatcher {
        return TouchCatcher(false, false)
    }
}
