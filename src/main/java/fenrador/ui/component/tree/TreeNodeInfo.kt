/*
 * The result of one TreeNodeFactory walk over a tree.
 */
package fenrador.ui.component.tree

import fenrador.math.vector.Vector2d

class TreeNodeInfo(val all: Collection<TreeNode>, val visibleList: Collection<TreeNode>, val maxDepth: Int, val maxItemSize: Vector2d)
