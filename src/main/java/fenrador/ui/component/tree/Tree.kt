/*
 * Shows a TreeNode hierarchy as a list of rows and rebuilds it lazily. setRoot, a skin change, and
 * changes to the opened flag or children of any visible node only set a dirty flag. On each
 * next-frame event, invalidate rebuilds only if the flag is set and a skin is present. A rebuild
 * asks TreeNodeFactory for the visible nodes and moves the listeners onto them. It then clears the
 * child nodes and appends one row per node, depth-first, descending only into opened nodes.
 */
package fenrador.ui.component.tree

import fenrador.misc.DisposableHolder
import fenrador.misc.disposeAll
import fenrador.signals.then
import fenrador.ui.component.UISkinnedComponent
import fenrador.ui.component.button.ButtonLogic
import fenrador.ui.component.image.Image
import fenrador.ui.component.text.Text
import fenrador.ui.component.toggle.Toggle
import fenrador.ui.component.toggle.ToggleLogic
import fenrador.ui.core.SideIndents
import fenrador.ui.core.SizeMode
import fenrador.ui.core.UINode
import fenrador.ui.layout.Layout
import fenrador.ui.type.LayoutAlign

class Tree : UISkinnedComponent<TreeSkin> {
    private var root = TreeNode(Text("root").node)
    private val treeListenerHolder = DisposableHolder()
    /**
     * Cleared only after a full rebuild, so many changes within one frame lead to a single
     * rebuild.
     */
    private var dirtyRender = false
    private var hideRoot = false

    constructor(node: UINode = UINode(name = "tree")) : super(TreeSkin::class, node) {
        if (node.name == null) {
            node.name = "tree"
        }
        node.layout = Layout.BOTTOM
        components += treeListenerHolder

        then(node.events.nextFrame, components) {
            invalidate()
        }
    }

    constructor(hideRoot: Boolean, root: TreeNode, node: UINode = UINode(name = "tree")) : this(node) {
        setRoot(hideRoot, root)
    }

    fun setRoot(hideRoot: Boolean, root: TreeNode) {
        this.root = root
        this.hideRoot = hideRoot
        invalidateRequest()
    }

    private fun invalidateRequest() {
        dirtyRender = true
    }

    private fun invalidate() {
        if (!dirtyRender) return
        // Without a skin the flag stays set, so the rebuild is retried on later frames.
        val skin = skin ?: return

        val info = TreeNodeFactory.create(root, hideRoot)
        // Only visible nodes get listeners (a hidden root counts as opened); a collapsed subtree is
        // watched again once its parent opens and the tree is rebuilt.
        subscribe(info.visibleList)

        // Rows are rebuilt from scratch; without clearing, every rebuild would duplicate them.
        node.children.clear()

        // A hidden root puts its children at depth 0 and shows them whatever the root's opened
        // value is.
        if (hideRoot) {
            appendChildren(skin, root, 0)
        } else {
            append(skin, root, 0)
        }
        dirtyRender = false
    }

    private fun createRow(skin: TreeSkin, treeNode: TreeNode, hierarchyDepth: Int): UINode {
        val rowNode = UINode()

        val toggleSize = skin.toggleSize
        val markerNode = if (treeNode.children.isEmpty()) {
            // Leaves get the skin's empty marker image, or no marker if it is null.
            skin.emptyMarker?.let {
                Image(it).node
            }
        } else {
            val toggle = Toggle(
                logic = ToggleLogic(ButtonLogic(rowNode), treeNode.opened),
                UINode(toggleSize)
            )
            toggle.node.placement.align = LayoutAlign.LEFT
            toggle.skin = skin.toggle

            UINode(
                children = listOf(toggle.node)
            )
        }
        val tabSize = skin.tabWidth

        if (markerNode != null) {
            markerNode.placement.align = LayoutAlign.LEFT
            // For example, with depth 1, tabWidth 20 and a toggle 16 wide, the marker gap is 24
            // and the content gap is 40.
            markerNode.placement.gap = SideIndents((hierarchyDepth + 1) * tabSize - toggleSize.x, 0.0, 0.0, 0.0)

            rowNode += markerNode
        }

        val content = UINode()
        content.placement.sizeMode = SizeMode.children
        content.placement.align = LayoutAlign.LEFT
        content.placement.gap = SideIndents((hierarchyDepth + 1) * tabSize, 0.0, 0.0, 0.0)
        content += treeNode.content

        rowNode += content
        return rowNode
    }

    private fun append(skin: TreeSkin, mainNode: TreeNode, hierarchyDepth: Int) {
        node += createRow(skin, mainNode,hierarchyDepth)

        // Collapsed nodes add no rows for their subtree.
        if (mainNode.opened.value) {
            appendChildren(skin, mainNode, hierarchyDepth + 1)
        }
    }

    private fun appendChildren(skin: TreeSkin, treeNode: TreeNode, hierarchyDepth: Int) {
        treeNode.children.forEach {
            append(skin, it, hierarchyDepth)
        }
    }

    private fun subscribe(nodes: Collection<TreeNode>) {
        // Old listeners are disposed first, so only the current visible nodes stay watched and no
        // listener is registered twice.
        treeListenerHolder.components.disposeAll()

        nodes.forEach {
            then(it.opened, treeListenerHolder.components) {
                invalidateRequest()
            }
            then(it.children, treeListenerHolder.components, {
                invalidateRequest()
            }, {
                invalidateRequest()
            })
        }
    }

    /**
     * The new skin is only picked up by the next-frame rebuild.
     */
    override fun applySkin(skin: TreeSkin) {
        invalidateRequest()
    }
}
