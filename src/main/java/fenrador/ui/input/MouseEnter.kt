package fenrador.ui.input

import fenrador.input.PointerEvent
import fenrador.math.vector.Vector2d
import fenrador.ui.core.UINode

/**
 * Mouse Event over on the node
 */
@Deprecated("Use MouseFocused")
class MouseEnter(val node: UINode, position: Vector2d) : PointerEvent(position)
