/*
 * Drives a TextLink through its states and checks that each state picks its own text skin. Only a
 * touch pressed and released over the link while enabled counts as a click.
 */
package fenrador.ui.component.button

import fenrador.headless.HeadlessEngine
import fenrador.input.MouseMove
import fenrador.input.TouchDown
import fenrador.input.TouchUp
import fenrador.math.color.Color
import fenrador.math.vector.Vector2d
import fenrador.ui.click
import fenrador.ui.component.text.TextSkin
import fenrador.ui.core.SideIndents
import fenrador.ui.font
import fenrador.ui.frames
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertSame

class TextLinkTest {
    @Test
    fun clickRunsActionAndStateSkinsApply() {
        val engine = HeadlessEngine(200, 100)
        val skins = listOf(Color.BLACK, Color.WHITE, Color(1.0, 0.0, 0.0, 1.0), Color(0.0, 1.0, 0.0, 1.0))
            .map { TextSkin(engine.font(), SideIndents.ZERO, it) }
        var clicks = 0
        val link = TextLink("link") { clicks++ }
        link.node.properties.set(TextLinkSkin(skins[0], skins[1], skins[2], skins[3]))
        engine.root += link
        engine.frames(3)
        val centre = link.node.absolutePosition + link.node.placement.size / 2.0
        assertSame(skins[1], link.text.skin)

        engine.input.onMouseMove.set(MouseMove(centre))
        assertSame(skins[2], link.text.skin)
        engine.input.onTouchDown.set(TouchDown(centre))
        assertSame(skins[3], link.text.skin)
        engine.input.onTouchUp.set(TouchUp(centre))
        assertEquals(1, clicks)
        assertSame(skins[2], link.text.skin)

        engine.input.onTouchDown.set(TouchDown(centre))
        // After a touch up away from the link, the later touch up at the centre must not click and
        // pressed must be false.
        engine.input.onTouchUp.set(TouchUp(Vector2d(2.0, 2.0)))
        engine.input.onTouchUp.set(TouchUp(centre))
        assertEquals(1, clicks)
        assertFalse(link.logic.pressed)

        link.logic.enabled = false
        assertSame(skins[0], link.text.skin)
        // While disabled the press is ignored, so the count stays at one.
        engine.click(link.node)
        assertEquals(1, clicks)
    }
}
