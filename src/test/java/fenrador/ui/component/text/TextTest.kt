/*
 * Checks that Text takes its TextSkin from a parent's properties, sizes itself to the rounded-up
 * bounds of its text, is offset by the skin's gap, wraps words inside a fixed size, and draws a
 * shadow at an offset. place wraps the text in a parent that holds the skin, pins it to the
 * top-left and runs three frames. redPixels scans the whole 200x100 image, and the green shadow is
 * told apart from the red text by colour channel.
 */
package fenrador.ui.component.text

import fenrador.headless.HeadlessEngine
import fenrador.math.color.Color
import fenrador.math.vector.Vector2d
import fenrador.ui.core.SideIndents
import fenrador.ui.core.UINode
import fenrador.ui.font
import fenrador.ui.frames
import fenrador.ui.pixel
import fenrador.ui.type.LayoutAlign
import kotlin.math.ceil
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class TextTest {
    private val engine = HeadlessEngine(200, 100)
    private val red = Color(1.0, 0.0, 0.0, 1.0)

    /**
     * Collects every coordinate whose red channel is non-zero, which stands for the set of pixels
     * the red text lit.
     */
    private fun redPixels() = (0 until 200).flatMap { x -> (0 until 100).map { y -> Pair(x, y) } }
        .filter { (x, y) -> (engine.pixel(x, y) shr 16 and 0xFF) > 0 }

    private fun place(text: Text, skin: TextSkin): Text {
        val parent = UINode()
        parent.properties.set(skin)
        text.node.placement.align = LayoutAlign.LEFT_TOP
        parent += text.node
        engine.root += parent
        engine.frames(3)
        return text
    }

    @Test
    fun `text takes its skin from the properties and sizes itself to the text`() {
        val font = engine.font(16)
        val text = place(Text("Hello"), TextSkin(font, SideIndents(3), red))
        // An unbounded width means the measured bounds never wrap, and the node size must equal
        // those bounds rounded up.
        val bounds = font.calculateBounds("Hello", Vector2d(Double.MAX_VALUE), false)
        assertEquals(Vector2d(ceil(bounds.x), ceil(bounds.y)), text.node.placement.size)
        // The SideIndents(3) gap moves the node to (3, 3).
        assertEquals(Vector2d(3.0, 3.0), text.node.placement.position)
        val lit = redPixels()
        assertTrue(lit.isNotEmpty())
        // Every red pixel lies inside the node's rectangle.
        assertTrue(lit.all { (x, y) -> x in 3 until 3 + ceil(bounds.x).toInt() && y in 3 until 3 + ceil(bounds.y).toInt() })

        text.text = "Hello world"
        engine.frames(2)
        // After the text changes and frames run, the width follows the new bounds.
        assertEquals(ceil(font.calculateBounds("Hello world", Vector2d(Double.MAX_VALUE), false).x), text.node.placement.size.x)
    }

    @Test
    fun `wordWrap wraps a const size text to its width`() {
        val skin = TextSkin(engine.font(16), SideIndents.ZERO, red)
        val text = place(Text("aaa bbb ccc", Vector2d(40.0, 90.0)), skin)
        val line = skin.font.metrics.lineHeight
        // A fixed size of 40x90 is kept whatever the text.
        assertEquals(Vector2d(40.0, 90.0), text.node.placement.size)
        assertTrue(redPixels().all { (x, _) -> x < 40 })
        // A red pixel below two line heights shows that the three words wrapped onto at least a
        // third line.
        assertTrue(redPixels().any { (_, y) -> y > 2 * line })

        text.wordWrap = false
        engine.frames(1)
        // Without wrapping, everything stays on the first line and runs past x = 40.
        assertTrue(redPixels().all { (_, y) -> y < line })
        assertTrue(redPixels().any { (x, _) -> x > 40 })
    }

    @Test
    fun `a shadow is drawn at its offset under the text and goes with the skin`() {
        val skin = TextSkin(engine.font(24), SideIndents.ZERO, red)
        val text = place(Text("Hello"), skin)
        val main = redPixels().toSet()
        // A skin with a green shadow at (2, 3) is set on the text node itself and overrides the
        // parent's skin.
        text.node.properties.set(skin.copy(shadow = TextShadowSettings(Vector2d(2.0, 3.0), Color(0.0, 1.0, 0.0, 1.0))))
        engine.frames(1)
        // Shadow pixels are the text pixels shifted by (2, 3). Only those not covered by the text
        // itself are checked for green.
        val shadowed = main.map { (x, y) -> Pair(x + 2, y + 3) }.filter { it !in main }
        assertTrue(shadowed.isNotEmpty())
        assertTrue(shadowed.all { (x, y) -> (engine.pixel(x, y) shr 8 and 0xFF) > 0 })
        // The set of red pixels is unchanged, so the shadow adds no red and does not hide the
        // text.
        assertEquals(main, redPixels().toSet())

        text.node.properties.set(skin)
        engine.frames(1)
        // Once the plain skin is restored, no green is left anywhere in the upper-left 100x40
        // region.
        assertTrue((0 until 100).none { x -> (0 until 40).any { y -> (engine.pixel(x, y) shr 8 and 0xFF) > 0 } })
    }
}
