package fenrador.ui.input

import fenrador.input.ButtonEvent
import fenrador.input.DefaultInputDispatcher
import fenrador.input.InputDispatcher
import fenrador.input.KeyDown
import fenrador.input.KeyTyped
import fenrador.input.KeyUp
import fenrador.input.MouseMove
import fenrador.input.MouseWheel
import fenrador.input.TouchDown
import fenrador.input.TouchDragged
import fenrador.input.TouchUp
import fenrador.misc.Disposable
import fenrador.signals.then
import fenrador.signals.api.CustomFuture
import fenrador.signals.concrete.Promise
import fenrador.signals.concrete.Slot
import fenrador.signals.concrete.StorageSignal

class NodeInputDispatcher : InputDispatcher {
    private val delegate = DefaultInputDispatcher()

    /** Focus on the node event, i.e. current touch-event focused on this node(not children, only this node) */
    val onTouchFocused = StorageSignal<TouchFocused?>(null)

    override val onKeyDown: Promise<KeyDown> get() = delegate.onKeyDown
    override val onKeyTyped: Promise<KeyTyped> get() = delegate.onKeyTyped
    override val onKeyUp: Promise<KeyUp> get() = delegate.onKeyUp
    override val onMouseMove: Promise<MouseMove> get() = delegate.onMouseMove
    override val onMouseWheel: Promise<MouseWheel> get() = delegate.onMouseWheel
    override val onTouchDown: Promise<TouchDown> get() = delegate.onTouchDown
    override val onTouchDragged: Promise<TouchDragged> get() = delegate.onTouchDragged
    override val onTouchUp: Promise<TouchUp> get() = delegate.onTouchUp
    /**
     * Button signals are forwarded to the delegate like the rest, but they are not captured by
     * capturePointerEvent.
     */
    override val onButtonDown: CustomFuture<(ButtonEvent) -> Unit, Slot> get() = delegate.onButtonDown
    override val onButtonUp: CustomFuture<(ButtonEvent) -> Unit, Slot> get() = delegate.onButtonUp

    /** Mouse event currently over on this node (not a children, mouse position is really over this node and this node will receive mouse events) */
    val onMouseFocused = StorageSignal<MouseFocused?>(null)

    /* Prevent to catch(consume) mouse event by other nodes (if first catcher) */
    fun capturePointerEvent(components: Collection<Disposable>) {
        // Each handler lives as long as the given components; it only marks the event captured and
        // does not stop other listeners.
        onMouseMove.then(components) { it.captured = true }
        onMouseWheel.then(components) { it.captured = true }
        onTouchDown.then(components) { it.captured = true }
        onTouchUp.then(components) { it.captured = true }
        onTouchDragged.then(components) { it.captured = true }
    }
}
