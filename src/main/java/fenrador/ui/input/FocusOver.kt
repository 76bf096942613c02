package fenrador.ui.input

import fenrador.input.PointerEvent
import fenrador.math.vector.Vector2d
import fenrador.ui.core.UINode

/**
 * Touch event becomes focused on the node
 */
@Deprecated("Use TouchFocused")
class FocusOver(val node: UINode, position: Vector2d) : PointerEvent(position)
