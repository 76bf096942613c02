/*
 * Exposes read-write clipboard text, where the content may be null.
 */
package fenrador.ui.engine

interface Clipboard {
    var content: String?
}
