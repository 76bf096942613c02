// Plain stand-in for the engine that hands this library its UIManager (a renderer is not rebuilt),
// headless on Java2D.
package fenrador.headless

import fenrador.ui.engine.Clipboard

/** A clipboard that only keeps its text in memory. */
class MemoryClipboard : Clipboard {
    override var content: String? = null
}
