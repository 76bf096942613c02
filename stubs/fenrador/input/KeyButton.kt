// Small stand-in replacing the maker's `fenrador.input` module (not available),
// with only the members this project calls.
package fenrador.input

/** Keyboard keys; only the ones this project reacts to. */
enum class KeyButton {
    BACKSPACE,
    C,
    CONTROL_LEFT,
    CONTROL_RIGHT,
    ENTER,
    ESCAPE,
    FORWARD_DELETE,
    INSERT,
    LEFT,
    NUMPAD_ENTER,
    RIGHT,
    SHIFT_LEFT,
    SHIFT_RIGHT,
    V,
}
