/*
 * Pointer event naming the node that gained touch selection.
 */
package fenrador.ui.input

import fenrador.input.PointerEvent
import fenrador.math.vector.Vector2d
import fenrador.ui.core.UINode

class TouchFocused(val node: UINode, position: Vector2d) : PointerEvent(position)
