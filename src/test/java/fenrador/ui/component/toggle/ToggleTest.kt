/*
 * Checks that a Toggle picks the on or off ButtonSkin from its ToggleSkin according to its switch,
 * then takes the state's back graphic and TextSkin onto its node for normal, focused, pressed or
 * disabled. It also checks that a RadioBox gets the toggle skin from a RadioBoxSkin on the root,
 * while a plain toggle beside it keeps the root's ToggleSkin. Each seed gives distinct bitmaps and
 * font sizes, so assertSame can tell every state skin apart.
 */
package fenrador.ui.component.toggle

import fenrador.headless.HeadlessEngine
import fenrador.input.MouseMove
import fenrador.input.TouchDown
import fenrador.input.TouchUp
import fenrador.math.vector.Vector2d
import fenrador.ui.bitmap
import fenrador.ui.click
import fenrador.ui.component.button.ButtonLogic
import fenrador.ui.component.button.ButtonSkin
import fenrador.ui.component.button.ButtonStateSkin
import fenrador.ui.component.radiobox.RadioBox
import fenrador.ui.component.radiobox.RadioBoxSkin
import fenrador.ui.component.text.TextSkin
import fenrador.ui.core.SideIndents
import fenrador.ui.core.UINode
import fenrador.ui.font
import fenrador.ui.frames
import fenrador.ui.graphic.BitmapGraphic
import fenrador.ui.type.LayoutAlign
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertSame
import kotlin.test.assertTrue

class ToggleTest {
    private val engine = HeadlessEngine(200, 100)

    /**
     * Each seed gives four state skins, each with its own bitmap colour and font size.
     */
    private fun states(seed: Int) = List(4) {
        ButtonStateSkin(BitmapGraphic(engine.bitmap(0xff000000.toInt() + seed * 16 + it)), TextSkin(engine.font(10 + seed + it), SideIndents.ZERO))
    }

    /**
     * The gap value becomes the node's placement gap while that skin is active.
     */
    private fun skin(seed: Int, gap: Double) = states(seed).let { ButtonSkin(false, SideIndents(gap), SideIndents.ZERO, it[0], it[1], it[2], it[3], null) }

    private fun toggle(): Toggle {
        val node = UINode(Vector2d(40.0, 20.0))
        return Toggle(ToggleLogic(ButtonLogic(node)), node)
    }

    /**
     * Asserts by identity that the node's graphic and its TextSkin property come from the given
     * state.
     */
    private fun Toggle.shows(state: ButtonStateSkin) {
        assertSame(state.back, node.graphic)
        assertSame(state.text, node.properties[TextSkin::class])
    }

    @Test
    fun clickFlipsSwitchAndSkinFollowsStateAndSwitch() {
        val on = skin(1, 4.0)
        val off = skin(2, 0.0)
        val toggle = toggle()
        toggle.skin = ToggleSkin(on, off)
        engine.root += toggle.node
        engine.frames(2)
        val centre = toggle.node.absolutePosition + Vector2d(20.0, 10.0)
        toggle.shows(off.normal)

        // Hovering shows the focused state and pressing shows the pressed state. Releasing over
        // the node flips the switch, and the on skin then shows as focused.
        engine.input.onMouseMove.set(MouseMove(centre))
        toggle.shows(off.focused)
        engine.input.onTouchDown.set(TouchDown(centre))
        toggle.shows(off.pressed)
        engine.input.onTouchUp.set(TouchUp(centre))
        assertTrue(toggle.logic.switch.value)
        toggle.shows(on.focused)
        // The on skin was built with a gap of 4, and that gap is now on the node.
        assertEquals(SideIndents(4.0), toggle.node.placement.gap)

        // While disabled, the toggle shows the disabled state and ignores the click, so the switch
        // stays on.
        toggle.logic.button.enabled = false
        toggle.shows(on.disabled)
        engine.click(toggle.node)
        assertTrue(toggle.logic.switch.value)

        toggle.logic.button.enabled = true
        // Once enabled again, a click switches the toggle off, and it shows the off skin's focused
        // state.
        engine.click(toggle.node)
        assertFalse(toggle.logic.switch.value)
        toggle.shows(off.focused)
    }

    @Test
    fun radioBoxPutsItsCustomSkinOnItsToggle() {
        val plain = ToggleSkin(skin(1, 0.0), skin(2, 0.0))
        val custom = ToggleSkin(skin(3, 0.0), skin(4, 0.0))
        val radio = RadioBox(toggle())
        val other = toggle()
        // Moves the radio's node to the left, so it does not share a spot with the other toggle
        // and the click lands on it.
        radio.node.placement.align = LayoutAlign.LEFT
        engine.root.properties.set(plain)
        // The RadioBoxSkin's toggle skin applies only to the radio's toggle, while the other
        // toggle keeps the plain ToggleSkin set on the root.
        engine.root.properties.set(RadioBoxSkin(custom))
        engine.root += radio.toggle.node
        engine.root += other.node
        engine.frames(2)

        radio.toggle.shows(custom.off.normal)
        other.shows(plain.off.normal)
        engine.click(radio.node)
        assertTrue(radio.toggle.logic.switch.value)
        // After the click the radio is on, and it shows the custom on skin's focused state.
        radio.toggle.shows(custom.on.focused)
    }
}
