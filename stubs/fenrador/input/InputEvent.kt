// Small stand-in replacing the maker's `fenrador.input` module (not available),
// with only the members this project calls.
package fenrador.input

import fenrador.math.vector.Vector2d

/** Base of all input events; a handler sets [captured] to mark the event as consumed. */
abstract class InputEvent {
    var captured: Boolean = false
}

/** Supertype of the keyboard events. */
abstract class KeyEvent : InputEvent()

class KeyDown(val button: KeyButton) : KeyEvent() {
    override fun toString() = "KeyDown($button)"
}

class KeyUp(val button: KeyButton) : KeyEvent() {
    override fun toString() = "KeyUp($button)"
}

class KeyTyped(val char: Char) : KeyEvent() {
    override fun toString() = "KeyTyped(${char.code})"
}

/** An event at a pointer position. */
open class PointerEvent(val position: Vector2d) : InputEvent() {
    override fun toString() = "${javaClass.simpleName}($position)"
}

class MouseMove(position: Vector2d) : PointerEvent(position)

class MouseWheel(position: Vector2d, val wheel: Vector2d) : PointerEvent(position) {
    override fun toString() = "MouseWheel($position, $wheel)"
}

class TouchDown(position: Vector2d) : PointerEvent(position)

class TouchDragged(position: Vector2d) : PointerEvent(position)

class TouchUp(position: Vector2d) : PointerEvent(position)

/** A press or release of a controller button, identified by its code. */
class ButtonEvent(val button: Int) : InputEvent() {
    override fun toString() = "ButtonEvent($button)"
}
