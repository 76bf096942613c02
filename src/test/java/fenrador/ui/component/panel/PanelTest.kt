/*
 * Checks that a PanelSkin puts its background graphic and two SideIndents onto the panel's node.
 * It also checks that assigning a new skin replaces all three values once the next frames have
 * run.
 */
package fenrador.ui.component.panel

import fenrador.headless.HeadlessEngine
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.ui.core.SideIndents
import fenrador.ui.core.UINode
import fenrador.ui.frames
import fenrador.ui.graphic.ColoredGraphic
import fenrador.ui.layout.Align
import fenrador.ui.pixel
import kotlin.test.Test
import kotlin.test.assertEquals

class PanelTest {
    @Test
    fun `panel skin sets graphic, gap and border of its node`() {
        val engine = HeadlessEngine(100, 80)
        // With MIN alignment the node sits at its parent's top-left, so only the indents move it.
        val panel = Panel(UINode(Vector2d(50.0, 40.0), Align.MIN, Align.MIN))
        // The indents 5 and 3 add up to 8, which puts the node at (8, 8). The node is 50x40, so
        // its last pixel is (57, 47).
        panel.skin = PanelSkin(ColoredGraphic(Vector4d(0.0, 0.0, 1.0, 1.0)), SideIndents(5), SideIndents(3))
        engine.root += panel.node
        engine.frames(2)
        assertEquals(Vector2d(8.0, 8.0), panel.node.placement.position)
        assertEquals(0xFF0000FF.toInt(), engine.pixel(8, 8))
        assertEquals(0xFF0000FF.toInt(), engine.pixel(57, 47))
        // (7, 7) and (58, 48) lie just outside the panel and stay black.
        assertEquals(0xFF000000.toInt(), engine.pixel(7, 7))
        assertEquals(0xFF000000.toInt(), engine.pixel(58, 48))

        // With indents of ZERO and 1 the offset falls to 1, which shows that the earlier 5 and 3
        // are no longer applied.
        panel.skin = PanelSkin(ColoredGraphic(Vector4d(1.0, 0.0, 0.0, 1.0)), SideIndents.ZERO, SideIndents(1))
        engine.frames(2)
        assertEquals(Vector2d(1.0, 1.0), panel.node.placement.position)
        assertEquals(0xFFFF0000.toInt(), engine.pixel(1, 1))
    }
}
