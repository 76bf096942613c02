package fenrador.ui.component.animator

import fenrador.signals.then
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode
import kotlin.math.min

/**
 * Moves a value from one end to the other over a number of seconds, frame by frame, through the
 * interpolator; it ends on the target.
 */
class Animator<T>(node: UINode, private val setter: (T) -> Unit, var interpolator: (T, T, Double) -> T) : UIComponent(node) {
    /**
     * The triple holds from, to and duration in seconds. Null means idle, and then nextFrame does
     * nothing.
     */
    private var animation: Triple<T, T, Double>? = null
    private var progress = 0.0

    init {
        node.events.nextFrame.then(components) { seconds ->
            val (from, to, duration) = animation ?: return@then
            // Progress is the fraction of the duration passed, capped at 1. For example, 2 s at
            // 0.5 s frames gives 0.25, 0.5, 0.75, then 1.0, which sets `to` exactly. A zero
            // duration ends on the first frame.
            progress = min(1.0, progress + seconds / duration)
            if (progress < 1.0) {
                setter(interpolator(from, to, progress))
            } else {
                animation = null
                setter(to)
            }
        }
    }

    fun start(from: T, to: T, seconds: Double) {
        // Starting again while running restarts from `from` with progress 0.
        animation = Triple(from, to, seconds)
        progress = 0.0
    }

    fun stop() {
        // The value stays where the last frame put it. The setter is not called.
        animation = null
    }
}
