package fenrador.ui.input

import fenrador.input.PointerEvent
import fenrador.math.vector.Vector2d
import fenrador.ui.core.UINode

/** Focus on the node event*/
class MouseFocused(val node: UINode, position: Vector2d) : PointerEvent(position)
