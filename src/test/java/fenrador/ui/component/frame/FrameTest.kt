/*
 * Checks that a Frame places a title label above its content node, styles the label with the
 * FrameSkin's title text skin and paints the skin's two graphics. Both skins are set on the engine
 * root, the frame is pinned to the top-left, and three frames run before layout and pixels are
 * read.
 */
package fenrador.ui.component.frame

import fenrador.headless.HeadlessEngine
import fenrador.math.color.Color
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.ui.core.UINode
import fenrador.ui.frames
import fenrador.ui.graphic.ColoredGraphic
import fenrador.ui.pixel
import fenrador.ui.textSkin
import fenrador.ui.type.LayoutAlign
import kotlin.math.ceil
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class FrameTest {
    @Test
    fun `frame shows its title row with the title skin above the content`() {
        val engine = HeadlessEngine(200, 100)
        // The title skin is red, unlike the size-12 skin on the root, so red pixels in the title
        // row can only come from the label.
        val titleText = engine.textSkin(16).copy(color = Color(1.0, 0.0, 0.0, 1.0))
        engine.root.properties.set(engine.textSkin(12))
        // The pixel checks below find the blue graphic in the title row and the green graphic over
        // the content area.
        engine.root.properties.set(
            FrameSkin(titleText, 20.0, ColoredGraphic(Vector4d(0.0, 0.0, 1.0, 1.0)), ColoredGraphic(Vector4d(0.0, 1.0, 0.0, 1.0)))
        )
        val content = UINode()
        val frame = Frame(Vector2d(120.0, 80.0), "Title", content)
        frame.node.placement.align = LayoutAlign.LEFT_TOP
        engine.root += frame.node
        engine.frames(3)

        // The title row is as tall as the line height rounded up, so a line height of 18.4 gives
        // 19.
        val title = ceil(titleText.font.metrics.lineHeight)
        assertEquals(titleText, frame.label.skin)
        // The label's bottom edge sits exactly at the title height, so the title row begins at y =
        // 0.
        assertEquals(title, frame.label.node.absolutePosition.y + frame.label.node.placement.size.y)
        assertEquals(Vector2d(0.0, title), content.absolutePosition)
        // The content takes the rest of the frame's height, 80 minus the title height.
        assertEquals(Vector2d(120.0, 80.0 - title), content.placement.size)
        assertEquals(0xFF0000FF.toInt(), engine.pixel(118, 1))
        assertEquals(0xFF00FF00.toInt(), engine.pixel(60, title.toInt()))
        assertEquals(0xFF00FF00.toInt(), engine.pixel(119, 79))
        // Looks for any title-row pixel whose red channel (bits 16 to 23) is full, which shows the
        // red title text was drawn.
        assertTrue((0 until 120).any { x -> (0 until title.toInt()).any { y -> engine.pixel(x, y) shr 16 and 0xFF == 0xFF } })
    }
}
