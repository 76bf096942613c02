/*
 * Checks how skins stored in node properties reach panels. A root skin sets a panel's graphic, gap
 * and border, and property lookups fall back to ancestors. A panel also follows skins set later or
 * found under a new parent.
 */
package fenrador.ui.attribute

import fenrador.headless.HeadlessEngine
import fenrador.math.vector.Vector4d
import fenrador.ui.component.panel.Panel
import fenrador.ui.component.panel.PanelSkin
import fenrador.ui.core.SideIndents
import fenrador.ui.core.UINode
import fenrador.ui.frames
import fenrador.ui.graphic.ColoredGraphic
import fenrador.ui.pixel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class SkinTest {
    /**
     * A panel skin in the given red, with gap equal to indent and border twice it.
     */
    private fun skin(red: Double, indent: Int) =
        PanelSkin(ColoredGraphic(Vector4d(red, 0.0, 0.0, 1.0)), SideIndents(indent), SideIndents(indent * 2))

    @Test
    fun panelDrawsTheSkinSetOnTheRoot() {
        val engine = HeadlessEngine(100, 100)
        val skin = skin(1.0, 2)
        engine.root.properties.set(skin)
        val panel = Panel()
        engine.root += panel
        engine.frames(2)

        assertEquals(skin.graphic, panel.node.graphic)
        assertEquals(SideIndents(2), panel.node.placement.gap)
        assertEquals(SideIndents(4), panel.node.placement.border)
        // The pixel at (5, 5) must be opaque black and the one at (6, 6) the skin's red.
        assertEquals(0xFF000000.toInt(), engine.pixel(5, 5))
        assertEquals(0xFFFF0000.toInt(), engine.pixel(6, 6))
    }

    @Test
    fun storageInheritsFromAncestorsUnlessSetOrNamed() {
        val parent = UINode()
        val child = UINode()
        parent += child
        parent.properties.set("parent")
        parent.properties.set("named", "key")
        // The child holds no string of its own, so both lookups climb to the parent; the named
        // entry is found only with its key.
        assertEquals("parent", child.properties[String::class])
        assertEquals("named", child.properties[String::class, "key"])

        child.properties.set("child")
        assertEquals("child", child.properties[String::class])
        assertEquals("parent", parent.properties[String::class])
        // Unsetting the child's value makes the lookup fall back to the parent again, and a type
        // set nowhere gives null.
        child.properties.unset(String::class)
        assertEquals("parent", child.properties[String::class])
        assertNull(child.properties[Int::class])

        var changes = 0
        child.events.propertyChanged.then { changes++ }
        // Setting an equal value fires no change on the child; a different value fires one.
        parent.properties.set("parent")
        assertEquals(0, changes)
        parent.properties.set("other")
        assertEquals(1, changes)
    }

    @Test
    fun panelFollowsLaterAndReparentedSkins() {
        val first = UINode()
        val second = UINode().apply { properties.set(skin(0.5, 1)) }
        val panel = Panel()
        first += panel
        assertNull(panel.skin)

        val later = skin(1.0, 3)
        first.properties.set(later)
        assertEquals(later, panel.skin)
        assertEquals(SideIndents(3), panel.node.placement.gap)

        first -= panel
        second += panel
        // The skin now comes from the new parent; its border of 2 is twice that skin's indent of
        // 1.
        assertEquals(second.properties[PanelSkin::class], panel.skin)
        assertEquals(SideIndents(2), panel.node.placement.border)
    }
}
