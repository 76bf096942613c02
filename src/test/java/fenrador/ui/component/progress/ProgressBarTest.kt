/*
 * Checks that a ProgressBar keeps one child bar inside its node, sized by the value along the
 * chosen side. The shared setup builds a 110x20 node at the top-left with value 0.3 filling from
 * the LEFT. A skin on the root holds a grey/green and a blue/red SidedProgressBarSkin plus indents
 * of 5. Each test changes onValue or onSide and then runs frames before reading placement and
 * pixels.
 */
package fenrador.ui.component.progress

import fenrador.headless.HeadlessEngine
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.ui.core.SideIndents
import fenrador.ui.core.UINode
import fenrador.ui.frames
import fenrador.ui.graphic.ColoredGraphic
import fenrador.ui.layout.Align
import fenrador.ui.pixel
import fenrador.ui.type.LayoutSide
import kotlin.test.Test
import kotlin.test.assertEquals

class ProgressBarTest {
    private val engine = HeadlessEngine(200, 100)
    private val green = 0xFF00FF00.toInt()
    private val red = 0xFFFF0000.toInt()
    /**
     * Turns an ARGB int into colour channels from 0 to 1, so 0x80 becomes 128 / 255, about 0.502.
     */
    private fun colored(argb: Int) = ColoredGraphic(Vector4d((argb shr 16 and 0xFF) / 255.0, (argb shr 8 and 0xFF) / 255.0, (argb and 0xFF) / 255.0, 1.0))
    private val progress = ProgressBar(UINode(Vector2d(110.0, 20.0), Align.MIN, Align.MIN), LayoutSide.LEFT, 0.3)
    /**
     * single() fails unless the progress node has exactly one child.
     */
    private val bar get() = progress.node.children.single()

    init {
        engine.root.properties.set(
            ProgressBarSkin(
                SidedProgressBarSkin(colored(0xFF808080.toInt()), colored(green)),
                SidedProgressBarSkin(colored(0xFF0000FF.toInt()), colored(red)),
                SideIndents(5),
            )
        )
        engine.root += progress.node
        engine.frames(3)
    }

    @Test
    fun `bar fills the node in proportion to the value`() {
        // Indents of 5 leave an inner area of 100x10 (110 - 10 by 20 - 10), and 0.3 of 100 gives a
        // width of 30.
        assertEquals(Vector2d(5.0, 5.0), bar.placement.position)
        assertEquals(Vector2d(30.0, 10.0), bar.placement.size)
        // x = 34 is the bar's last column (5 + 30 - 1). x = 35 shows the grey background of the
        // horizontal skin.
        assertEquals(green, engine.pixel(34, 14))
        assertEquals(0xFF808080.toInt(), engine.pixel(35, 14))

        progress.onValue.value = 0.5
        engine.frames(2)
        // At 0.5 the width is 50, so the last green column is 5 + 50 - 1 = 54.
        assertEquals(Vector2d(50.0, 10.0), bar.placement.size)
        assertEquals(green, engine.pixel(54, 14))
    }

    @Test
    fun `bar keeps a minimum thickness and follows the side`() {
        progress.onValue.value = 0.0
        engine.frames(2)
        // A value of zero still gives a bar 2 pixels thick.
        assertEquals(Vector2d(2.0, 10.0), bar.placement.size)

        progress.onValue.value = 0.5
        progress.onSide.value = LayoutSide.RIGHT
        engine.frames(2)
        // Filled from the RIGHT, the bar ends at the inner right edge, so x = 5 + 100 - 50 = 55.
        assertEquals(Vector2d(55.0, 5.0), bar.placement.position)

        progress.onSide.value = LayoutSide.TOP
        engine.frames(2)
        assertEquals(Vector2d(5.0, 5.0), bar.placement.position)
        // A vertical side fills the height: 0.5 of 10 gives 5, across the full width of 100. Rows
        // 5 to 9 are red and row 10 shows the blue background of the second skin.
        assertEquals(Vector2d(100.0, 5.0), bar.placement.size)
        assertEquals(red, engine.pixel(104, 9))
        assertEquals(0xFF0000FF.toInt(), engine.pixel(104, 10))

        progress.onSide.value = LayoutSide.BOTTOM
        engine.frames(2)
        // Filled from the BOTTOM, y = 5 + 10 - 5 = 10.
        assertEquals(Vector2d(5.0, 10.0), bar.placement.position)
    }
}
