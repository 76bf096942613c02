/*
 * Lets a node be dragged: an uncaptured touch down captures it, raises the node and records the
 * offset from touch to node position. Drag and up listeners then go on the root into
 * movingComponents, which the touch up disposes, so they live only during one drag while dragging
 * reports the state.
 */
package fenrador.ui.component

import fenrador.input.TouchDown
import fenrador.input.TouchUp
import fenrador.math.vector.Vector2d
import fenrador.misc.Disposable
import fenrador.misc.disposeAll
import fenrador.misc.mutableDisposableListOf
import fenrador.signals.then
import fenrador.signals.concrete.StorageSignal
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode

class UIMovable(node: UINode) : UIComponent(node) {
    private var startPosition: Vector2d? = null
    private val movingComponents = mutableDisposableListOf()
    val dragging = StorageSignal(false)

    init {
        node.inputs.onTouchDown.then(components) { touch ->
            if (touch.captured) return@then
            touch.captured = true

            dragging.set(true)
            // Node at (100,50) touched at (120,60) gives (-20,-10), so each later position keeps
            // the grab point under the touch.
            startPosition = node.placement.position - touch.position
            node.moveToFront()

            node.root.inputs.onTouchDragged.then(movingComponents) { dragged ->
                nextPosition(dragged.position)
            }

            // Listens on the root, read when the drag starts, for any touch up that ends the drag.
            node.root.inputs.onTouchUp.then(movingComponents) { touch ->
                movingComponents.disposeAll()
                nextPosition(touch.position)
                dragging.set(false)
                startPosition = null
            }
        }
    }

    private fun nextPosition(position: Vector2d) {
        startPosition?.let { start ->
            node.placement.setArea(start + position, node.placement.size)
        }
    }
}
