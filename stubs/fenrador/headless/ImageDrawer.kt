// Plain stand-in for the engine that hands this library its UIManager (a renderer is not rebuilt),
// headless on Java2D.
package fenrador.headless

import fenrador.math.axis_aligned.Box2i
import fenrador.math.geometry.Quad
import fenrador.math.geometry.Triangle
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector2i
import fenrador.math.vector.Vector4d
import fenrador.signals.concrete.StorageFuture
import fenrador.signals.concrete.StorageSignal
import fenrador.ui.engine.Bitmap
import fenrador.ui.engine.Drawer
import fenrador.ui.graphic.TextGraphic
import fenrador.ui.type.LayoutAlign
import java.awt.Color
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.geom.AffineTransform
import java.awt.geom.Path2D
import java.awt.geom.Rectangle2D
import java.awt.image.BufferedImage

/** Draws into an ARGB [image]; the drawer's default methods (lines, quads) end up in [drawTriangle]. */
class ImageDrawer(width: Int, height: Int) : Drawer {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)

    private val graphics = image.createGraphics().apply {
        // Shapes stay aliased so the two triangles of a quad meet without a seam; text is smoothed.
        setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF)
        setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE)
        setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON)
    }

    override val onViewport: StorageFuture<Vector2i> = StorageSignal(Vector2i(width, height))

    override var scissor: Box2i? = null
        set(value) {
            field = value
            graphics.clip = value?.let { Rectangle(it.min.x, it.min.y, it.dimension.x, it.dimension.y) }
        }

    override fun drawTriangle(targetArea: Triangle<Vector2d>, color: Vector4d) {
        val path = Path2D.Double()
        path.moveTo(targetArea.v0.x, targetArea.v0.y)
        path.lineTo(targetArea.v1.x, targetArea.v1.y)
        path.lineTo(targetArea.v2.x, targetArea.v2.y)
        path.closePath()
        graphics.color = awtColor(color.x, color.y, color.z, color.w)
        graphics.fill(path)
    }

    override fun drawBitmap(bitmap: Bitmap, targetPosition: Vector2d, targetSize: Vector2d, sourcePosition: Vector2i, sourceSize: Vector2i, color: Vector4d) {
        if (sourceSize.x <= 0 || sourceSize.y <= 0) return
        val image = (bitmap as HeadlessBitmap).image.getSubimage(sourcePosition.x, sourcePosition.y, sourceSize.x, sourceSize.y)
        val transform = AffineTransform(
            targetSize.x / sourceSize.x, 0.0,
            0.0, targetSize.y / sourceSize.y,
            targetPosition.x, targetPosition.y,
        )
        drawImage(image, transform, bitmap.smooth, color)
    }

    /** Region top-left goes to v0, top-right to v1 and bottom-left to v3. */
    override fun drawTransformedBitmap(bitmap: Bitmap, targetArea: Quad<Vector2d>, color: Vector4d) {
        val region = bitmap.region
        val width = region.dimension.x.toDouble()
        val height = region.dimension.y.toDouble()
        if (width <= 0 || height <= 0) return
        val image = (bitmap as HeadlessBitmap).image.getSubimage(region.min.x, region.min.y, region.dimension.x, region.dimension.y)
        val (v0, v1, _, v3) = targetArea
        val transform = AffineTransform(
            (v1.x - v0.x) / width, (v1.y - v0.y) / width,
            (v3.x - v0.x) / height, (v3.y - v0.y) / height,
            v0.x, v0.y,
        )
        drawImage(image, transform, bitmap.smooth, color)
    }

    override fun drawText(view: TextGraphic, position: Vector2d, size: Vector2d) {
        val font = view.font as HeadlessFont
        val layout = font.calculateLayout(view.text, size, view.wrap, LayoutAlign(view.horizontalAlign, view.verticalAlign))
        var style = font.awtFont.style
        if (view.bold) style = style or java.awt.Font.BOLD
        if (view.italic) style = style or java.awt.Font.ITALIC
        graphics.font = if (style == font.awtFont.style) font.awtFont else font.awtFont.deriveFont(style)
        graphics.color = awtColor(view.color.r, view.color.g, view.color.b, view.color.a)
        val ascent = font.metrics.ascent
        for (glyph in layout.glyphs) {
            val x = position.x + glyph.position.x
            val y = position.y + glyph.position.y + ascent
            // One pixel under the baseline across each glyph's advance, spaces too.
            if (view.underline) graphics.fill(Rectangle2D.Double(x, y + 1, glyph.size.x, 1.0))
            val char = view.text[glyph.symbolIndex]
            if (char.isWhitespace() || char.isISOControl()) continue
            graphics.drawString(char.toString(), x.toFloat(), y.toFloat())
        }
    }

    private fun drawImage(image: BufferedImage, transform: AffineTransform, smooth: Boolean, color: Vector4d) {
        val interpolation = if (smooth) RenderingHints.VALUE_INTERPOLATION_BILINEAR else RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation)
        graphics.drawImage(if (color == Vector4d.ONE) image else tint(image, color), transform, null)
    }

    /** A copy with each of R, G, B and A multiplied by the colour's component. */
    private fun tint(image: BufferedImage, color: Vector4d): BufferedImage {
        val factors = doubleArrayOf(color.w, color.x, color.y, color.z).map { it.coerceIn(0.0, 1.0) }
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        for (i in pixels.indices) {
            var pixel = 0
            for (channel in 0 until 4) {
                val shift = 24 - channel * 8
                val value = (pixels[i] ushr shift) and 0xFF
                pixel = pixel or (Math.round(value * factors[channel]).toInt() shl shift)
            }
            pixels[i] = pixel
        }
        val result = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_ARGB)
        result.setRGB(0, 0, image.width, image.height, pixels, 0, image.width)
        return result
    }

    private fun awtColor(r: Double, g: Double, b: Double, a: Double): Color {
        return Color(r.coerceIn(0.0, 1.0).toFloat(), g.coerceIn(0.0, 1.0).toFloat(), b.coerceIn(0.0, 1.0).toFloat(), a.coerceIn(0.0, 1.0).toFloat())
    }
}
