/*
 * Walks a TreeNode hierarchy depth-first and gathers every node, the visible ones (those whose
 * ancestors are all opened), the deepest level and a size combined with Vector2d.upper over all
 * content sizes. create runs a fresh instance from the root and wraps the result in TreeNodeInfo.
 */
package fenrador.ui.component.tree

import fenrador.math.vector.Vector2d
import kotlin.math.max

class TreeNodeFactory {
    val allNodes = HashSet<TreeNode>()
    val visibleNodes = HashSet<TreeNode>()
    var maxDepth: Int = 0
    var maxWidth = Vector2d.ZERO

    fun collectVisibleNodes(treeNode: TreeNode, depth: Int, visible: Boolean, opened: Boolean = treeNode.opened.value) {
        maxDepth = max(maxDepth, depth)
        maxWidth = maxWidth.upper(treeNode.content.placement.size)
        // A node reached twice throws, which also stops endless recursion on cycles.
        if (!allNodes.add(treeNode)) {
            throw Error("Tree has recursion, see " + treeNode)
        }
        if (visible) visibleNodes += treeNode
        val nextVisible = visible && opened
        treeNode.children.forEach {
            collectVisibleNodes(it, depth + 1, nextVisible)
        }
    }

    companion object {
        fun create(rootNode: TreeNode, hideRoot: Boolean = false): TreeNodeInfo {
            val factory = TreeNodeFactory()
            // A hidden root counts as opened, so its children are visible.
            factory.collectVisibleNodes(rootNode, 0, true, hideRoot || rootNode.opened.value)
            return TreeNodeInfo(factory.allNodes, factory.visibleNodes, factory.maxDepth, factory.maxWidth)
        }

    }

}
