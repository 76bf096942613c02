/*
 * One tree item: the UINode it displays, an observable opened flag that its toggle is bound to,
 * and an observable list of child TreeNodes.
 */
package fenrador.ui.component.tree

import fenrador.signals.collection.ObservableMutableList
import fenrador.signals.concrete.StorageSignal
import fenrador.ui.core.UINode

class TreeNode(val content: UINode, opened: Boolean = false) {
    constructor(content: UINode, opened: Boolean, children: Collection<TreeNode>) : this(content, opened) {
        this.children.addAll(children)
    }

    val opened = StorageSignal(opened)
    val children = ObservableMutableList<TreeNode>()
}
