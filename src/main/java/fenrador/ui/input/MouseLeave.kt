package fenrador.ui.input

import fenrador.input.PointerEvent
import fenrador.math.vector.Vector2d
import fenrador.ui.core.UINode

/**
 * Mouse event lost on the node
 */
@Deprecated("Use MouseFocused")
class MouseLeave(val node: UINode, position: Vector2d) : PointerEvent(position)
