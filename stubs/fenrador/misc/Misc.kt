// Stand-in for the maker's fenrador.misc module (not available): only the members this project calls.
package fenrador.misc

import java.util.Locale

sealed class Either<out L, out R>
data class Left<out L>(val value: L) : Either<L, Nothing>()
data class Right<out R>(val value: R) : Either<Nothing, R>()

fun clamp(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value
fun clamp(value: Double, min: Double, max: Double): Double = if (value < min) min else if (value > max) max else value
@JvmName("clampExtension")
fun Double.clamp(min: Double, max: Double): Double = clamp(this, min, max)

fun max(a: Double, b: Double): Double = if (a > b) a else b

/**
 * Folds the elements into the accumulator, the element first: `{ element, accumulated -> next }`.
 */
fun <T, R> Iterable<T>.collapse(initial: R, operation: (T, R) -> R): R {
    var result = initial
    forEach { result = operation(it, result) }
    return result
}

@JvmName("collapseItems")
fun <T, R> collapse(items: Iterable<T>, initial: R, operation: (T, R) -> R): R = items.collapse(initial, operation)

fun toPrecision(value: Double, digits: Int): String = String.format(Locale.ROOT, "%.${digits}f", value)
@JvmName("toPrecisionExtension")
fun Double.toPrecision(digits: Int): String = toPrecision(this, digits)

fun <T> List<T>.splitByChunk(size: Int): List<List<T>> = chunked(size)

private fun IntRange.clip(length: Int): IntRange = maxOf(first, 0)..minOf(last, length - 1)

fun String.sliceSafe(range: IntRange): String = slice(range.clip(length))
fun <T> List<T>.sliceSafe(range: IntRange): List<T> = slice(range.clip(size))

fun String.substringOrEmpty(start: Int, end: Int): String {
    val from = start.coerceIn(0, length)
    val to = end.coerceIn(0, length)
    return if (from < to) substring(from, to) else ""
}
