// Small stand-in replacing the maker's `fenrador.map2d` module (not available),
// with only the members this project calls.
package fenrador.map2d

/**
 * A [width] × [height] grid of ARGB ints, all 0 at first.
 * Equal to another map of the same size and contents (BitmapData uses it as a key).
 */
class IntMap2D(val width: Int, val height: Int) {
    private val data = IntArray(width * height)

    operator fun get(x: Int, y: Int): Int = data[index(x, y)]

    operator fun set(x: Int, y: Int, value: Int) {
        data[index(x, y)] = value
    }

    private fun index(x: Int, y: Int): Int {
        if (x !in 0..<width || y !in 0..<height) {
            throw IndexOutOfBoundsException("($x, $y) outside $width x $height")
        }
        return y * width + x
    }

    override fun equals(other: Any?): Boolean =
        other is IntMap2D && width == other.width && height == other.height && data.contentEquals(other.data)

    override fun hashCode(): Int = 31 * (31 * width + height) + data.contentHashCode()

    override fun toString() = "IntMap2D($width x $height)"
}
