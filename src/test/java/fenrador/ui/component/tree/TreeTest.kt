/*
 * Builds trees of fixed 30×10 nodes in a 200×200 headless engine and checks where each visible row
 * puts its content, and how clicking a row's toggle adds or removes the rows below it. Every row
 * is a child of the tree's node. contentX gives the x of each row's last child relative to the
 * tree, so with the skin's 20 indent the list reads as depth. Frames run after each change so the
 * rows are rebuilt and laid out before they are read.
 */
package fenrador.ui.component.tree

import fenrador.headless.HeadlessEngine
import fenrador.math.vector.Vector2d
import fenrador.ui.bitmap
import fenrador.ui.click
import fenrador.ui.component.button.ButtonSkin
import fenrador.ui.component.button.ButtonStateSkin
import fenrador.ui.component.toggle.ToggleSkin
import fenrador.ui.core.SideIndents
import fenrador.ui.core.UINode
import fenrador.ui.frames
import fenrador.ui.graphic.BitmapGraphic
import fenrador.ui.textSkin
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class TreeTest {
    private val engine = HeadlessEngine(200, 200)

    private fun skin(): TreeSkin {
        val state = ButtonStateSkin(BitmapGraphic(engine.bitmap(0xff808080.toInt())), engine.textSkin())
        val button = ButtonSkin(false, SideIndents.ZERO, SideIndents.ZERO, state, state, state, state, null)
        return TreeSkin(null, ToggleSkin(button, button), 20.0, Vector2d(16.0, 16.0))
    }

    private fun item(vararg children: TreeNode, opened: Boolean = false) = TreeNode(UINode(Vector2d(30.0, 10.0)), opened, children.toList())

    private fun Tree.contentX() = node.children.map { it.children.last().absolutePosition.x - node.absolutePosition.x }

    @Test
    fun rowsByDepthAndToggleOpensBranch() {
        val leaf = item()
        val branch = item(leaf)
        val tree = Tree(false, item(branch, item(), opened = true))
        tree.skin = skin()
        engine.root += tree
        engine.frames(3)
        assertEquals(listOf(20.0, 40.0, 40.0), tree.contentX())

        // Row 1 is the closed branch, and its first child's first child is clicked as the toggle.
        // The leaf row then appears right after it at 60, one level deeper, and a second click
        // removes it again.
        engine.click(tree.node.children[1].children.first().children.first())
        engine.frames(3)
        assertEquals(listOf(20.0, 40.0, 60.0, 40.0), tree.contentX())
        assertEquals(leaf.content, tree.node.children[2].children.last().children.single())

        engine.click(tree.node.children[1].children.first().children.first())
        engine.frames(3)
        assertEquals(listOf(20.0, 40.0, 40.0), tree.contentX())
    }

    @Test
    fun hideRootAndSharedNode() {
        // With the first flag set the root gets no row, so its children start at 20, where a shown
        // root sits in the test above.
        val tree = Tree(true, item(item(item()), item()))
        tree.skin = skin()
        engine.root += tree
        engine.frames(2)
        assertEquals(listOf(20.0, 20.0), tree.contentX())
        val toggle = { engine.click(tree.node.children[0].children.first().children.first()); engine.frames(3) }
        toggle()
        assertEquals(listOf(20.0, 40.0, 20.0), tree.contentX())
        toggle()
        assertEquals(listOf(20.0, 20.0), tree.contentX())

        val shared = item()
        // A node reached through two parents is refused when the rows are built.
        assertFailsWith<Error> { TreeNodeFactory.create(item(shared, item(shared))) }
    }
}
