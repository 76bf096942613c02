/*
 * Turns a held key into repeated presses: each real key-down restarts a timer from the node's
 * LongKeyRepeaterSettings, and every timer tick re-emits a down and up pair for that key, while a
 * real key-up stops the timer. The generating flag marks the re-emitted pair so these handlers
 * ignore it and neither restart nor cancel the timer.
 */
package fenrador.ui.component.texteditor

import fenrador.input.KeyButton
import fenrador.input.KeyDown
import fenrador.input.KeyUp
import fenrador.misc.Disposable
import fenrador.signals.then
import fenrador.ui.component.timer.TimerLogic
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode

/**
 * After some delay repeat events with interval. Without it only one event generated.
 */
class LongKeyRepeater(node: UINode) : UIComponent(node) {
    /**
     * Handle of the running repeat timer; disposing it stops repetition.
     */
    private var timerSlot: Disposable? = null
    private var generating = false

    init {
        node.inputs.onKeyDown.then(components) { event ->
            if (generating) {
                return@then
            }
            val settings =
                settings ?: return@then

            timerSlot?.dispose()
            timerSlot = TimerLogic.timeDelayAndInterval(node, settings.repeatDelay, settings.repeatInterval) {
                generate(event.button)
            }
        }

        node.inputs.onKeyUp.then(components) {
            if (generating) {
                return@then
            }
            timerSlot?.dispose()
        }
    }

    val settings: LongKeyRepeaterSettings?
        get() = node.properties.get(LongKeyRepeaterSettings::class)


    private fun generate(button: KeyButton) {
        generating = true
        node.inputs.onKeyDown.set(KeyDown(button))
        node.inputs.onKeyUp.set(KeyUp(button))
        generating = false
    }
}
