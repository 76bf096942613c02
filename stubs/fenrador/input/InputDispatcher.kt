// Small stand-in replacing the maker's `fenrador.input` module (not available),
// with only the members this project calls.
package fenrador.input

import fenrador.signals.api.CustomFuture
import fenrador.signals.concrete.Promise
import fenrador.signals.concrete.Slot

/** One subscribable source per kind of input event. */
interface InputDispatcher {
    val onKeyDown: Promise<KeyDown>
    val onKeyTyped: Promise<KeyTyped>
    val onKeyUp: Promise<KeyUp>
    val onMouseMove: Promise<MouseMove>
    val onMouseWheel: Promise<MouseWheel>
    val onTouchDown: Promise<TouchDown>
    val onTouchDragged: Promise<TouchDragged>
    val onTouchUp: Promise<TouchUp>
    val onButtonDown: CustomFuture<(ButtonEvent) -> Unit, Slot>
    val onButtonUp: CustomFuture<(ButtonEvent) -> Unit, Slot>
}
