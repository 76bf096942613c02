/*
 * Turns touch, mouse-focus and keyboard events on a node into single-line text editing whose state
 * is kept in signals. A touch activates editing and puts the cursor at the nearest symbol.
 * onActive drives setActive, which adds key listeners to activeListeners while editing and
 * disposes them when it ends. Key-down events go to specialAction for modifiers, clipboard, cursor
 * moves, Escape, Enter and deletion, while typed characters pass through filterText into input.
 * Each edit rebuilds onText by slicing around onCursor, and isCtrl and isShift are shared between
 * the key-down and key-up listeners.
 */
package fenrador.ui.component.texteditor

import fenrador.app.window.SystemCursor
import fenrador.input.KeyButton
import fenrador.input.KeyDown
import fenrador.input.KeyTyped
import fenrador.input.KeyUp
import fenrador.input.TouchDown
import fenrador.math.vector.Vector2d
import fenrador.misc.Disposable
import fenrador.misc.clamp
import fenrador.misc.disposeAll
import fenrador.misc.mutableDisposableListOf
import fenrador.misc.sliceSafe
import fenrador.signals.concrete.Signal
import fenrador.signals.concrete.StorageSignal
import fenrador.signals.then
import fenrador.ui.component.text.Text
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode
import fenrador.ui.input.CommonNodeEvent
import fenrador.ui.input.MouseFocused
import fenrador.ui.input.TouchFocused

/**
 *  Handle user input
 *  -Single line
 *  -Ctrl-Insert, Ctrl+C -> copy to clipboard
 *  -Shift-Insert, Ctrl-V -> paste from clipboard
 *  -Horizontal arrows move cursor
 *  -Esc -> deactivate
 *  -Enter -> completion
 *  -Support filter allowed symbols
 *  -Support filter prohibited symbols
 *
 *  @param inputReceiver - that node will handle action events (keyboard/mouse/touch)
 *  @param textComponent - that component will display text
 *
 */
class TextInputLogic(
    val textComponent: Text, inputReceiver: UINode,
    val allowedSymbols: String? = null,
    val prohibitedSymbols: String? = null,
) : UIComponent(inputReceiver) {
    /**
     * Holds only the listeners added while editing is active, so that deactivation drops them
     * together without touching those in components.
     */
    private val activeListeners = mutableDisposableListOf()

    /**
     * cursor right position index
     */
    val onCursor = StorageSignal(0)

    /**
     * change 'active' state - state when text can input
     */
    val onActive = StorageSignal(false)

    /**
     * text change
     */
    val onText = StorageSignal(textComponent.text)

    /**
     * Enter pressed
     */
    val onEnter = Signal<String>()

    /**
     * Current text
     */
    val text: String get() = onText.value

    /**
     * Called when link focused/defocused
     */
    private fun setFocused(focused: Boolean) {
        // Mouse hover switches the shared system cursor to a text cursor, and back when the hover
        // ends.
        if (focused) {
            CommonNodeEvent.onCursor.set(SystemCursor.TEXT)
        } else {
            CommonNodeEvent.onCursor.set(SystemCursor.DEFAULT)
        }
    }

    private fun setActive(active: Boolean) {
        if (active) {
            // Ctrl and Shift are also cleared on deactivation, since a release while inactive is not
            // heard.
            node.inputs.onKeyUp.then(activeListeners) {
                when (it.button) {
                    KeyButton.CONTROL_LEFT, KeyButton.CONTROL_RIGHT -> isCtrl = false
                    KeyButton.SHIFT_LEFT, KeyButton.SHIFT_RIGHT -> isShift = false
                    else -> {}
                }
            }
            // While active, every key-down is marked captured, whether or not specialAction
            // handles it.
            node.inputs.onKeyDown.then(activeListeners) { event ->
                specialAction(event.button)
                event.captured = true
            }
            node.inputs.onKeyUp.then(activeListeners) { event ->
                event.captured = true
            }
            // Control characters such as backspace also arrive as key-downs for specialAction, so
            // skipping them here stops them from being inserted, and they stay uncaptured.
            node.inputs.onKeyTyped.then(activeListeners) { event ->
                if (event.char !in SPECIAL_SYMBOLS) {
                    input(event.char.toString())
                    event.captured = true
                }
            }
        } else {
            activeListeners.disposeAll()
            isCtrl = false
            isShift = false
        }
    }

    init {
        // The repeater is constructed for the receiver and not stored here.
        LongKeyRepeater(inputReceiver)

        // A touch activates editing, at index 0 when no symbol index is found (an empty text), and
        // it does nothing if the node has no engine yet.
        inputReceiver.inputs.onTouchDown.then(components) {
            //  get cursor index
            (TextHelper.getNearSymbol(
                textComponent,
                engine ?: return@then,
                it.position - textComponent.node.absolutePosition
            ) ?: 0).let { cursorIndex ->
                onActive.set(true)
                onCursor.set(cursorIndex)
            }
        }

        // Losing touch focus (null) ends editing, and any non-null focus starts it.
        inputReceiver.inputs.onTouchFocused.then(components) { onActive.set(it != null) }

        inputReceiver.inputs.onMouseFocused.then(components) { setFocused(it != null) }

        // Each activation change goes through setActive, which adds or disposes the key listeners.
        onActive.then(components, ::setActive)
    }

    private fun specialAction(button: KeyButton) {
        val cursorIndex = onCursor.value

        when (button) {
            KeyButton.CONTROL_LEFT, KeyButton.CONTROL_RIGHT -> isCtrl = true
            KeyButton.SHIFT_LEFT, KeyButton.SHIFT_RIGHT -> isShift = true
            // Copies the whole text, because no selection is tracked.
            KeyButton.C -> if (isCtrl) {
                engine?.clipboard?.content = text
            }

            // Ctrl is checked first, so Insert with both Ctrl and Shift held copies rather than
            // pastes.
            KeyButton.INSERT -> if (isCtrl) {
                engine?.clipboard?.content = text
            } else if (isShift) {
                engine?.clipboard?.content?.let {
                    input(it)
                }
            }

            KeyButton.V -> if (isCtrl) {
                engine?.clipboard?.content?.let {
                    input(it)
                }
            }

            // setCursorIndex clamps the move, so Left at index 0 leaves the cursor at 0.
            KeyButton.LEFT -> {
                setCursorIndex(cursorIndex - 1)
            }

            KeyButton.RIGHT -> {
                setCursorIndex(cursorIndex + 1)
            }

            KeyButton.ESCAPE -> {
                onActive.set(false)
            }

            KeyButton.ENTER, KeyButton.NUMPAD_ENTER -> {
                // Enter only emits the current text and does not end editing.
                onEnter.set(text)
            }

            KeyButton.BACKSPACE -> {
                removeBackward()
            }

            KeyButton.FORWARD_DELETE -> {
                removeForward()
            }


            else -> {}
        }

    }

    /**
     * With only allowedSymbols set, a character passes only if it is listed. With only
     * prohibitedSymbols set, it passes unless it is listed. With both set, it passes if either
     * test accepts it. For example, allowed "abc" turns input "a1b" into "ab".
     */
    private fun filterText(inputSymbols: String): String {
        if (allowedSymbols == null && prohibitedSymbols == null) {
            return inputSymbols
        } else {
            return inputSymbols.filter {
                (allowedSymbols != null && it in allowedSymbols) || (prohibitedSymbols != null && !(it in prohibitedSymbols))
            }
        }
    }

    private fun input(inputSymbols: String) {
        val symbols = filterText(inputSymbols)
        // Pasted or typed text is dropped silently when the filter leaves nothing.
        if (symbols.isEmpty()) return

        val cursorIndex = onCursor.value
        val lastText = text
        // Inserts at the cursor: text "abc", cursor 1 and symbols "XY" give "a" + "XY" + "bc" =
        // "aXYbc", and the cursor moves to 3.
        onText.value = lastText.sliceSafe(0..<cursorIndex) + symbols + lastText.sliceSafe(cursorIndex..lastText.length)
        setCursorIndex(cursorIndex + symbols.length)
    }

    private fun removeBackward() {
        val cursorIndex = onCursor.value
        val lastText = text
        if (cursorIndex <= 0) return
        // Removes the character left of the cursor: "abc" with cursor 2 becomes "a" + "c" = "ac",
        // and the cursor moves to 1.
        onText.value =
            lastText.sliceSafe(0..<cursorIndex - 1) + lastText.sliceSafe(cursorIndex..lastText.length)
        setCursorIndex(cursorIndex - 1)
    }

    private fun removeForward() {
        val cursorIndex = onCursor.value
        val lastText = text
        // Nothing follows a cursor that sits after the last character.
        if (cursorIndex >= lastText.length) return
        // The cursor stays where it is: "abc" with cursor 1 becomes "a" + "c" = "ac".
        onText.value =
            lastText.sliceSafe(0..<cursorIndex) + lastText.sliceSafe(cursorIndex + 1..lastText.length)

    }

    private fun setCursorIndex(newCursorIndex: Int) {
        // The cursor's last place is after the last character, at `text.length`.
        onCursor.value = clamp(newCursorIndex, 0, text.length)
    }

    companion object {
        private const val BACKSPACE = 8.toChar()
        private const val CARRIAGE_RETURN = 13.toChar()
        private const val NEWLINE = 10.toChar()
        private const val TAB = 9.toChar()
        private const val DELETE = 127.toChar()

        /**
         * Typed characters in this list are ignored by the onKeyTyped listener.
         */
        private val SPECIAL_SYMBOLS = listOf(BACKSPACE, CARRIAGE_RETURN, NEWLINE, TAB, DELETE)
    }

    /**
     * Set by specialAction on key-down, and cleared by the key-up listener or on deactivation.
     */
    private var isCtrl = false
    private var isShift = false

    fun makeFocused() {
        val nextFrameListener = mutableDisposableListOf()
        // Waits one frame, then gives the node touch focus at the zero position unless something
        // already holds it. The onTouchFocused listener in init then activates editing. Because
        // the listener disposes itself on its first run, it fires only once.
        node.events.nextFrame.then(nextFrameListener) {
            nextFrameListener.disposeAll()
            if (node.inputs.onTouchFocused.value != null) return@then

            node.inputs.onTouchFocused.set(TouchFocused(node, Vector2d.ZERO))
        }
    }
}
