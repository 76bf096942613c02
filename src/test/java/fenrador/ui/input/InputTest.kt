/*
 * Sends touches, key presses and mouse moves through a headless engine's input dispatcher, then
 * checks which nodes receive them and which node each focus value holds. A node's inputs are read
 * before the event so that they exist to receive it. touched() gives the node held by that node's
 * touch focus: the asserts show it is the node itself when the touch landed inside it, and null
 * otherwise.
 */
package fenrador.ui.input

import fenrador.headless.HeadlessEngine
import fenrador.input.KeyButton
import fenrador.input.KeyDown
import fenrador.input.MouseMove
import fenrador.math.geometry.Triangle
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.ui.core.UINode
import fenrador.ui.frames
import fenrador.ui.graphic.ColoredGraphic
import fenrador.ui.graphic.ShapeGraphic
import fenrador.ui.layout.Align
import fenrador.ui.touch
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class InputTest {
    private val gray = ColoredGraphic(Vector4d(0.5, 0.5, 0.5, 1.0))

    private fun HeadlessEngine.touch(x: Int, y: Int) = touch(Vector2d(x.toDouble(), y.toDouble()))

    /** A node's inputs must exist before the event to receive it. */
    private fun UINode.touched() = inputs.onTouchFocused.value?.node

    @Test
    fun touchFocusesBubblesAndSendsKeysToTheSelection() {
        val engine = HeadlessEngine(100, 100)
        val button = UINode(Vector2d(20.0), name = "button", graphic = gray)
        val panel = UINode(Vector2d(60.0), Align.MIN, Align.MIN, name = "panel", graphic = gray, children = listOf(button))
        engine.root += panel
        engine.frames(2)
        val log = mutableListOf<String>()
        listOf(engine.root, panel, button).forEach { node ->
            node.inputs.onTouchDown.then { log += "down ${node.name}" }
            node.inputs.onKeyDown.then { log += "key ${node.name}" }
        }

        // The 60×60 panel sits at the top-left and (30,30) falls on the button, so touch-down goes
        // to button, panel and root in that order.
        engine.touch(30, 30)
        engine.input.onKeyDown.set(KeyDown(KeyButton.ENTER))
        assertEquals(listOf("down button", "down panel", "down root"), log.take(3))
        // Key receivers are compared sorted, so only who gets the key is fixed here, not the
        // order.
        assertEquals(listOf("key button", "key panel", "key root"), log.drop(3).sorted())
        assertEquals(button, button.touched())
        assertEquals(panel, panel.touched())

        engine.input.onMouseMove.set(MouseMove(Vector2d(50.0, 50.0)))
        // (50,50) is inside the panel but off the button, so only the panel holds mouse focus.
        assertNull(button.inputs.onMouseFocused.value)
        assertEquals(panel, panel.inputs.onMouseFocused.value?.node)
    }

    @Test
    fun hitTestTakesTheLastChildThatDrawsAndKeysGoToRootWithoutSelection() {
        val engine = HeadlessEngine(100, 100)
        val under = UINode(Vector2d(20.0), graphic = gray)
        val over = UINode(Vector2d(20.0), graphic = gray)
        val group = UINode(Vector2d(60.0), Align.MIN, Align.MIN, children = listOf(under, over))
        engine.root += group
        engine.frames(2)
        listOf(under, over, group).forEach { it.inputs }
        var rootKeys = 0
        engine.root.inputs.onKeyDown.then { rootKeys++ }
        engine.input.onKeyDown.set(KeyDown(KeyButton.ENTER))
        // No touch has selected a node yet, so the key reaches the root.
        assertEquals(1, rootKeys)

        engine.touch(30, 30)
        // under and over overlap, and the later child takes the touch; the group still holds
        // itself because the hit lies inside it.
        assertEquals(over, over.touched())
        assertNull(under.touched())
        assertEquals(group, group.touched())

        // (5,5) is inside the group but off both children, and the group has no graphic, so the
        // touch falls through to the root.
        engine.touch(5, 5)
        assertNull(over.touched())
        assertNull(group.touched())
        assertEquals(engine.root, engine.root.touched())
    }

    @Test
    fun smartTouchCatcherHitsOnlyInsideTheShape() {
        val engine = HeadlessEngine(60, 60)
        val triangle = Triangle(Vector2d.ZERO, Vector2d(40.0, 0.0), Vector2d(0.0, 40.0))
        val shape = UINode(Vector2d(40.0), Align.MAX, Align.MAX, graphic = ShapeGraphic(gray.color, triangle))
        shape.touchFilterBuilder = SmartTouchCatcher::inside
        engine.root += shape
        engine.frames(2)
        shape.inputs

        // The shape covers 20 to 60 on both axes. (30,30) is local (10,10), inside the triangle,
        // while (55,55) is local (35,35), inside the box but past the slanted edge.
        engine.touch(30, 30)
        assertEquals(shape, shape.touched())
        engine.touch(55, 55)
        assertNull(shape.touched())
    }
}
