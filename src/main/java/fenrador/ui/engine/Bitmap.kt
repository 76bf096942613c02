/*
 * Describes a bitmap as a region of a bitmap source, with pixels read as unsigned integers.
 */
package fenrador.ui.engine

import fenrador.math.axis_aligned.Box2i
import fenrador.math.vector.Vector2i
import fenrador.ui.source.BitmapSource

interface Bitmap {
    /**
     * Defaults to the region's dimension.
     */
    val size: Vector2i
        get() = region.dimension

    operator fun get(position: Vector2i): UInt
    operator fun get(x: Int, y: Int): UInt {
        return get(Vector2i(x, y))
    }

    val source: BitmapSource
    val smooth: Boolean
    val region: Box2i
}
