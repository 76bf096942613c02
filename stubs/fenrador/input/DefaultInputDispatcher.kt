// Small stand-in replacing the maker's `fenrador.input` module (not available),
// with only the members this project calls.
package fenrador.input

import fenrador.signals.concrete.Signal

/** An [InputDispatcher] with one signal per event; whoever produces events calls `set(event)` on them. */
class DefaultInputDispatcher : InputDispatcher {
    override val onKeyDown = Signal<KeyDown>()
    override val onKeyTyped = Signal<KeyTyped>()
    override val onKeyUp = Signal<KeyUp>()
    override val onMouseMove = Signal<MouseMove>()
    override val onMouseWheel = Signal<MouseWheel>()
    override val onTouchDown = Signal<TouchDown>()
    override val onTouchDragged = Signal<TouchDragged>()
    override val onTouchUp = Signal<TouchUp>()
    override val onButtonDown = Signal<ButtonEvent>()
    override val onButtonUp = Signal<ButtonEvent>()
}
