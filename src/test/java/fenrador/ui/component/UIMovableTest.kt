/*
 * Checks dragging with UIMovable on a 200 by 100 headless engine. A drag moves the node by the
 * pointer's travel and puts it last among its parent's children. A touch captured by a child's
 * ButtonLogic moves nothing. A UIMovable made before its node is attached still ends the drag on
 * touch up.
 */
package fenrador.ui.component

import fenrador.headless.HeadlessEngine
import fenrador.input.TouchDown
import fenrador.input.TouchDragged
import fenrador.input.TouchUp
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.ui.component.button.ButtonLogic
import fenrador.ui.core.UINode
import fenrador.ui.frames
import fenrador.ui.graphic.ColoredGraphic
import fenrador.ui.type.LayoutAlign
import kotlin.test.Test
import kotlin.test.assertEquals

class UIMovableTest {
    private val engine = HeadlessEngine(200, 100)

    /**
     * Sends a whole gesture: down, a drag to the midpoint, a drag to the end, then up.
     */
    private fun drag(from: Vector2d, to: Vector2d) {
        engine.input.onTouchDown.set(TouchDown(from))
        engine.input.onTouchDragged.set(TouchDragged((from + to) / 2.0))
        engine.input.onTouchDragged.set(TouchDragged(to))
        engine.input.onTouchUp.set(TouchUp(to))
    }

    @Test
    fun dragMovesNodeToFront() {
        val node = UINode(Vector2d(40.0, 20.0), graphic = ColoredGraphic(Vector4d.ONE))
        node.placement.align = LayoutAlign.LEFT_TOP
        val sibling = UINode(Vector2d(10.0, 10.0))
        engine.root.addChildren(node, sibling)
        val movable = UIMovable(node)
        engine.frames(2)

        // The pointer travels (50, 30), so the node moves from zero to (50, 30) and ends after its
        // sibling in the children list.
        drag(Vector2d(10.0, 10.0), Vector2d(60.0, 40.0))
        assertEquals(Vector2d(50.0, 30.0), node.placement.position)
        assertEquals(listOf(sibling, node), engine.root.children)
        // Later layout frames keep the moved position.
        engine.frames(2)
        assertEquals(Vector2d(50.0, 30.0), node.absolutePosition)
        assertEquals(false, movable.dragging.value)
    }

    @Test
    fun capturedTouchDoesNotDrag() {
        val node = UINode(Vector2d(40.0, 20.0))
        node.placement.align = LayoutAlign.LEFT_TOP
        val handle = UINode(Vector2d(10.0, 10.0), graphic = ColoredGraphic(Vector4d.ONE))
        node += handle
        engine.root += node
        // ButtonLogic marks the touch down on the handle as captured, which keeps UIMovable from
        // starting a drag.
        ButtonLogic(handle)
        UIMovable(node)
        engine.frames(2)

        drag(handle.absolutePosition + Vector2d(5.0), Vector2d(100.0, 80.0))
        assertEquals(Vector2d.ZERO, node.placement.position)
    }

    @Test
    fun madeBeforeAttachEndsDragOnAnyTouchUp() {
        val node = UINode(Vector2d(40.0, 20.0), graphic = ColoredGraphic(Vector4d.ONE))
        node.placement.align = LayoutAlign.LEFT_TOP
        val movable = UIMovable(node)
        engine.root += node
        engine.frames(2)

        engine.input.onTouchDown.set(TouchDown(Vector2d(10.0, 10.0)))
        // The touch up lands away from the node, yet the drag must still end.
        engine.input.onTouchUp.set(TouchUp(Vector2d(100.0, 80.0)))
        assertEquals(false, movable.dragging.value)
    }
}
