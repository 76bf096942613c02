/*
 * Positions a child within a parent along one axis by a factor in [0, 1], with shared min, center
 * and max instances.
 */
package fenrador.ui.layout

import kotlin.math.min

data class Align(val factor: Double) {
    init {
        if (factor.isInfinite() || factor.isNaN() || factor < 0.0 || factor > 1.0) {
            throw Error("Invalid align actual is $factor but expected [0-1]")
        }
    }

    fun getPosition(parentSize: Double, childSize: Double):Double  {
        return getPosition(parentSize, childSize, factor)
    }
    override fun toString(): String {
        return when (this) {
            MIN -> "Min"
            CENTER -> "Center"
            MAX -> "Max"
            else -> "Custom($factor)"
        }
    }

    companion object {
        fun getPosition(parentSize: Double, childSize: Double, align: Double): Double {
            // Slack is parent minus child, floored at zero when the child is larger; e.g. parent
            // 100, child 40, factor 0.5 gives 30.
            return (parentSize - min(childSize, parentSize)) * align
        }
        val MIN = Align(0.0)
        val CENTER = Align(0.5)
        val MAX = Align(1.0)
    }
}
