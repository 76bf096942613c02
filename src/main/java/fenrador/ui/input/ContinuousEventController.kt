package fenrador.ui.input

import fenrador.ui.core.UINode

/**
 * Tracks the chain of nodes from a node up to the root and reports which nodes left or joined it
 */
class ContinuousEventController {
    private var lastList: Set<UINode> = emptySet()
    private var currentList: Set<UINode> = emptySet()

    fun items(): Collection<UINode> {
        return currentList
    }

    private fun collectAll(node: UINode?): Set<UINode> {
        var node: UINode? = node
        val nodes = HashSet<UINode>()
        while (node != null) {
            nodes.add(node)
            node = node.parent
        }
        return nodes
    }

    /**
     * Passing null empties the chain, so every node from the previous call is reported out.
     */
    fun action(node: UINode?, onOut: (UINode) -> Unit, onOver: (UINode) -> Unit) {
        lastList = currentList
        currentList = collectAll(node)


        // Nodes in only the old chain get onOut and nodes in only the new chain get onOver; shared
        // ancestors get neither.
        val outList = lastList - currentList
        val overList = currentList - lastList

        outList.forEach { onOut(it) }
        overList.forEach { onOver(it) }
    }
}
