package fenrador.ui.input

import fenrador.input.PointerEvent
import fenrador.math.vector.Vector2d
import fenrador.ui.core.UINode

/**
 * Touch event out of focus of the node
 */
@Deprecated("Use TouchFocused")
class FocusOut(val node: UINode, position: Vector2d) : PointerEvent(position)
