// Plain stand-in for the engine that hands this library its UIManager (a renderer is not rebuilt),
// headless on Java2D.
package fenrador.headless

import fenrador.file.FileReference
import fenrador.map2d.IntMap2D
import fenrador.math.axis_aligned.Box2i
import fenrador.math.vector.Vector2i
import fenrador.ui.engine.Bitmap
import fenrador.ui.engine.Supplier
import fenrador.ui.font.Font
import fenrador.ui.source.BitmapData
import fenrador.ui.source.BitmapEncoded
import fenrador.ui.source.BitmapFile
import fenrador.ui.source.BitmapSource
import fenrador.ui.source.FontLink
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO

/** Loads fonts through AWT and bitmaps through ImageIO, caching one of each per source. */
class HeadlessSupplier : Supplier {
    private val fonts = HashMap<FontLink, HeadlessFont>()
    private val images = HashMap<BitmapSource, BufferedImage>()

    override fun fontFromFile(file: FileReference, size: Int, symbols: String?): Font {
        val link = FontLink(file, size)
        return fonts.getOrPut(link) {
            val awtFont = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, ByteArrayInputStream(file.readBytes()))
            HeadlessFont(link, awtFont.deriveFont(size.toFloat()))
        }
    }

    override fun bitmapFromFile(file: FileReference, smooth: Boolean, mipMap: Boolean, region: Box2i?): Bitmap {
        return bitmap(BitmapFile(file), smooth, region) { decode(file.readBytes()) }
    }

    override fun bitmapFromPixels(map: IntMap2D, smooth: Boolean, mipMap: Boolean, region: Box2i?): Bitmap {
        return bitmap(BitmapData(map), smooth, region) {
            val image = BufferedImage(map.width, map.height, BufferedImage.TYPE_INT_ARGB)
            for (y in 0 until map.height) {
                for (x in 0 until map.width) {
                    image.setRGB(x, y, map[x, y])
                }
            }
            image
        }
    }

    override fun bitmapFromBytes(encoded: ByteArray, smooth: Boolean, mipMap: Boolean, region: Box2i?): Bitmap {
        return bitmap(BitmapEncoded(encoded), smooth, region) { decode(encoded) }
    }

    override fun bitmapRemove(file: FileReference) {
        images.remove(BitmapFile(file))
    }

    override fun bitmapRemove(map: IntMap2D) {
        images.remove(BitmapData(map))
    }

    override fun bitmapRemove(encoded: ByteArray) {
        images.remove(BitmapEncoded(encoded))
    }

    private fun bitmap(source: BitmapSource, smooth: Boolean, region: Box2i?, load: () -> BufferedImage): Bitmap {
        val image = images.getOrPut(source, load)
        val area = region ?: Box2i(Vector2i.ZERO, Vector2i(image.width, image.height))
        return HeadlessBitmap(image, source, smooth, area)
    }

    /** Decodes with ImageIO and converts to ARGB, so the drawer deals with one pixel format. */
    private fun decode(bytes: ByteArray): BufferedImage {
        val decoded = ImageIO.read(ByteArrayInputStream(bytes)) ?: throw IllegalArgumentException("Unknown image format")
        val image = BufferedImage(decoded.width, decoded.height, BufferedImage.TYPE_INT_ARGB)
        val graphics = image.createGraphics()
        graphics.drawImage(decoded, 0, 0, null)
        graphics.dispose()
        return image
    }
}
