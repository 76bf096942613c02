/*
 * A single shared signal carrying Cursor values to its subscribers.
 */
package fenrador.ui.input

import fenrador.app.window.Cursor
import fenrador.signals.concrete.Signal

object CommonNodeEvent {
    val onCursor = Signal<Cursor>()
}
