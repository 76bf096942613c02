/*
 * Timing for LongKeyRepeater: pause before repeats start, then spacing between them.
 */
package fenrador.ui.component.texteditor

class LongKeyRepeaterSettings(
    val repeatInterval:Double,
    val repeatDelay:Double,
)
