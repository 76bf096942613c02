/*
 * Builds a Text showing frame rate: each nextFrame value is inverted (0.02 gives 50) and added to
 * a statistic whose average is shown every 0.1.
 */
package fenrador.ui.component

import fenrador.math.function.FunctionStatistic
import fenrador.misc.toPrecision
import fenrador.ui.component.text.Text
import fenrador.ui.component.timer.TimerLogic

object FPSCounter {
    fun create(): Text {
        val text = Text("")
        val fpsCounter = FunctionStatistic(32)
        text.node.events.nextFrame.then {
            val fps = 1.0 / it
            fpsCounter.add(fps)
        }
        TimerLogic.timeInterval(text.node, 0.1) { text.text = fpsCounter.average.toPrecision(1) }
        return text

    }
}
