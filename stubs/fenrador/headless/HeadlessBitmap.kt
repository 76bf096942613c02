// Plain stand-in for the engine that hands this library its UIManager (a renderer is not rebuilt),
// headless on Java2D.
package fenrador.headless

import fenrador.math.axis_aligned.Box2i
import fenrador.math.vector.Vector2i
import fenrador.ui.engine.Bitmap
import fenrador.ui.source.BitmapSource
import java.awt.image.BufferedImage

/** A [region] of a decoded [image]; pixels are read relative to the region's top-left. */
class HeadlessBitmap(
    val image: BufferedImage,
    override val source: BitmapSource,
    override val smooth: Boolean,
    override val region: Box2i,
) : Bitmap {
    override fun get(position: Vector2i): UInt {
        return image.getRGB(region.min.x + position.x, region.min.y + position.y).toUInt()
    }
}
