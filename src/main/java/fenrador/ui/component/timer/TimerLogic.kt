/*
 * Counts down the seconds each frame reports and runs the action once the count reaches zero or
 * below, then re-arms it by one interval. The factories choose whether the first run waits the
 * interval or a separate delay.
 */
package fenrador.ui.component.timer

import fenrador.signals.then
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode

/**
 * Counts the seconds that nextFrame carries and runs the action first after delay, then every
 * interval, until disposed.
 */
class TimerLogic private constructor(node: UINode, delay: Double, private val interval: Double, private val action: () -> Unit) :
    UIComponent(node) {
    private var timeLeft = delay

    init {
        node.events.nextFrame.then(components) { seconds ->
            timeLeft -= seconds
            if (timeLeft <= 0.0) {
                // Adding rather than resetting keeps the overshoot: with interval 0.5, a
                // 0.6-second frame from 0.5 leaves -0.1, re-armed to 0.4.
                timeLeft += interval
                action()
            }
        }
    }

    companion object {
        fun timeInterval(node: UINode, interval: Double, action: () -> Unit): TimerLogic {
            return TimerLogic(node, interval, interval, action)
        }

        fun timeDelayAndInterval(node: UINode, delay: Double, interval: Double, action: () -> Unit): TimerLogic {
            return TimerLogic(node, delay, interval, action)
        }
    }
}
