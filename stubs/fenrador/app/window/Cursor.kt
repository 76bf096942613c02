// Small stand-in replacing the maker's `fenrador.app.window` module (not available),
// with only the members this project calls.
package fenrador.app.window

/** A mouse cursor shape a window can show. */
interface Cursor

/** The cursors the operating system provides. */
enum class SystemCursor : Cursor {
    DEFAULT,
    TEXT,
}
