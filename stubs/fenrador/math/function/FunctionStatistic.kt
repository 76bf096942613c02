// Small stand-in replacing the maker's `fenrador.math` module (not available),
// with only the members this project calls.
package fenrador.math.function

/** Keeps the last [size] values added. */
class FunctionStatistic(private val size: Int) {
    private val values = ArrayDeque<Double>()

    fun add(value: Double) {
        values.addLast(value)
        while (values.size > size) values.removeFirst()
    }

    /** Average of the kept values; 0 when empty. */
    val average: Double
        get() = if (values.isEmpty()) 0.0 else values.sum() / values.size
}
