/*
 * The first test builds a TabMenu from two ToggleTabs that share one skin, then checks that only
 * the selected tab's content is attached to the menu's content node with the content background.
 * The second test checks the ALWAYS_ONE and MAX_ONE behaviours of BooleanGroupSelector, and that
 * VisibleLogic adds and removes a node when its signal changes.
 */
package fenrador.ui.component.tab

import fenrador.headless.HeadlessEngine
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.signals.collection.observableListOf
import fenrador.signals.concrete.StoragePromise
import fenrador.signals.concrete.StorageSignal
import fenrador.ui.bitmap
import fenrador.ui.click
import fenrador.ui.component.VisibleLogic
import fenrador.ui.component.button.ButtonLogic
import fenrador.ui.component.button.ButtonSkin
import fenrador.ui.component.button.ButtonStateSkin
import fenrador.ui.component.toggle.Toggle
import fenrador.ui.component.toggle.ToggleLogic
import fenrador.ui.component.toggle.ToggleSkin
import fenrador.ui.core.SideIndents
import fenrador.ui.core.UINode
import fenrador.ui.frames
import fenrador.ui.graphic.BitmapGraphic
import fenrador.ui.graphic.ColoredGraphic
import fenrador.ui.layout.Align
import fenrador.ui.textSkin
import fenrador.ui.type.LayoutSide
import fenrador.ui.util.BooleanGroupSelector
import fenrador.ui.util.BooleanGroupSelector.Behaviour
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertSame
import kotlin.test.assertTrue

class TabMenuTest {
    @Test
    fun selectingTabShowsItsContent() {
        val engine = HeadlessEngine(200, 100)
        // One state skin is used for every button state and both toggle states, so the test looks
        // only at the content, never at how the buttons look.
        val state = ButtonStateSkin(BitmapGraphic(engine.bitmap(0xff808080.toInt())), engine.textSkin())
        val button = ButtonSkin(false, SideIndents.ZERO, SideIndents.ZERO, state, state, state, state, null)
        val contentBack = ColoredGraphic(Vector4d.ONE)
        val side = SidedTabMenuSkin(ToggleSkin(button, button), null, null, null, contentBack)
        // Each tab has its own 40x20 node, which serves both as the ButtonLogic target and as the
        // Toggle node, plus an empty content node.
        val tabs = List(2) {
            val node = UINode(Vector2d(40.0, 20.0))
            ToggleTab(Toggle(ToggleLogic(ButtonLogic(node)), node), UINode())
        }
        val menu = TabMenu(LayoutSide.TOP, tabs = observableListOf(*tabs.toTypedArray()))
        // The same sided skin is given for all four sides.
        menu.node.properties.set(TabMenuSkin(side, side, side, side, Align.MIN, 0.0))
        engine.root += menu
        engine.frames(3)

        // Clicking tab 0 attaches its content alone and gives the content node the skin's
        // background graphic.
        engine.click(tabs[0].button)
        assertEquals(listOf(tabs[0].content), menu.content.children)
        assertSame(contentBack, menu.content.graphic)
        // Selecting tab 1 switches tab 0 off and swaps the attached content.
        engine.click(tabs[1].button)
        engine.frames(2)
        assertEquals(listOf(tabs[1].content), menu.content.children)
        assertFalse(tabs[0].switch.value)
        assertSame(tabs[1], menu.getSelectedTab())
        // Clicking the tab that is already selected keeps it selected and its content attached,
        // and that content has been laid out with a non-zero width.
        engine.click(tabs[1].button)
        assertEquals(listOf(tabs[1].content), menu.content.children)
        assertTrue(tabs[1].content.placement.size.x > 0)
    }

    @Test
    fun selectorBehavioursAndVisibleLogic() {
        val always = List(3) { StorageSignal(false) }
        // With ALWAYS_ONE, turning a second signal on turns the first off, and turning the only
        // active signal off is undone, so it stays true.
        BooleanGroupSelector(observableListOf(*always.toTypedArray()), Behaviour.ALWAYS_ONE)
        always[0].set(true)
        always[1].set(true)
        assertEquals(listOf(false, true, false), always.map { it.value })
        always[1].set(false)
        assertTrue(always[1].value)

        val max = List(2) { StorageSignal(false) }
        // The list starts with only max[0]; max[1] is added after the selector is built, which
        // shows that additions are followed.
        val variants = observableListOf<StoragePromise<Boolean>>(max[0])
        BooleanGroupSelector(variants, Behaviour.MAX_ONE)
        variants += max[1]
        max[0].set(true)
        max[1].set(true)
        assertFalse(max[0].value)
        max[1].set(false)
        // With MAX_ONE, the last active signal may be switched off, leaving every signal false.
        assertEquals(listOf(false, false), max.map { it.value })

        val container = UINode()
        val content = UINode()
        // VisibleLogic attaches content to the container while onVisible is true and detaches it
        // when onVisible is false.
        val visible = VisibleLogic(container, content)
        visible.onVisible.set(true)
        assertEquals(listOf(content), container.children)
        visible.onVisible.set(false)
        assertTrue(container.children.isEmpty())
    }
}
