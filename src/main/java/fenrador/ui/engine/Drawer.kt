/*
 * Defines a 2D drawing surface. Implementations supply text, triangle and bitmap drawing, a
 * scissor box and a viewport signal. Lines, quads and flipped or rotated bitmaps are composed from
 * these. A line becomes a thick quad, and a quad becomes two triangles. A transformed bitmap is
 * reduced either to drawBitmap or to the quad overload of drawTransformedBitmap.
 */
package fenrador.ui.engine

import fenrador.math.axis_aligned.Box2d
import fenrador.math.axis_aligned.Box2i
import fenrador.math.geometry.Line
import fenrador.math.geometry.Quad
import fenrador.math.geometry.rotate
import fenrador.math.geometry.translate
import fenrador.math.geometry.Triangle
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector2i
import fenrador.math.vector.Vector4d
import fenrador.math.vector.rotateCCW
import fenrador.math.vector.toQuad
import fenrador.signals.concrete.StorageFuture
import fenrador.ui.font.Font
import fenrador.ui.graphic.TextGraphic
import fenrador.ui.layout.Align
import fenrador.ui.type.LayoutAlign
import kotlin.math.PI

interface Drawer {
    val onViewport: StorageFuture<Vector2i>
    var scissor: Box2i?
    fun drawText(view: TextGraphic, position: Vector2d, size: Vector2d)
    fun drawTransformedBitmap(bitmap: Bitmap, targetArea: Quad<Vector2d>, color: Vector4d = Vector4d.ONE)
    fun drawBitmap(bitmap: Bitmap, targetPosition: Vector2d, targetSize: Vector2d, sourcePosition: Vector2i = bitmap.region.min, sourceSize: Vector2i = bitmap.region.dimension, color: Vector4d = Vector4d.ONE)
    fun drawTriangle(targetArea: Triangle<Vector2d>, color: Vector4d)

    fun drawLine(line: Line<Vector2d>, color: Vector4d, thick: Double) = drawLine(line.v0, line.v1, color, thick)
    fun drawLine(A: Vector2d, B: Vector2d, color: Vector4d, thick: Double) {
        val direction = (B - A).normalize()
        // Shifts each end by a perpendicular of half the thickness to either side, so the quad is
        // thick wide in total; A=(0,0), B=(10,0), thick=4 gives a 10 by 4 quad around the segment.
        val right = direction.rotateCCW() * thick / 2.0
        val quad = Quad(A - right, A + right, B + right, B - right)
        drawQuad(quad, color)
    }

    fun drawQuad(targetArea: Quad<Vector2d>, color: Vector4d) {
        // Fills the quad as the two triangles returned by getFace for faces 0 and 1.
        drawTriangle(targetArea.getFace(0), color)
        drawTriangle(targetArea.getFace(1), color)
    }

    fun drawTransformedBitmap(bitmap: Bitmap, shapeCenter: Vector2d, shapeSize: Vector2d, color: Vector4d = Vector4d.ONE, flipX: Boolean = false, flipY: Boolean = false, rotateDegreeCW: Double = 0.0) {
        // Compares exactly with 0.0, so any nonzero rotation takes the quad path; the plain path
        // converts the center to a top-left corner.
        if (!flipX && !flipY && rotateDegreeCW == 0.0) {
            drawBitmap(bitmap, shapeCenter - shapeSize / 2.0, shapeSize, color = color)
        } else {
            // Builds the box around the origin so the rotation turns about the shape's center,
            // then translates it; degrees become radians, so 90 passes PI/2.
            var transformedArea = Box2d.byDimension(-shapeSize / 2.0, shapeSize).toQuad().rotate(rotateDegreeCW * PI / 180.0)
            transformedArea = transformedArea.translate(shapeCenter)
            // Flips run after rotation and translation, so they reorder the corners of the already
            // placed quad.
            if (flipX) {
                transformedArea = flipX(transformedArea)
            }
            if (flipY) {
                transformedArea = flipY(transformedArea)
            }

            drawTransformedBitmap(bitmap, transformedArea, color)
        }
    }

    /**
     * Swaps v0 with v1 and v2 with v3, changing which target corner each bitmap corner is drawn
     * to.
     */
    private fun flipX(source: Quad<Vector2d>): Quad<Vector2d> {
        return Quad(
            source.v1,
            source.v0,
            source.v3,
            source.v2,
        )
    }

    /**
     * Reverses the corner order, pairing v0 with v3 and v1 with v2.
     */
    private fun flipY(source: Quad<Vector2d>): Quad<Vector2d> {
        return Quad(
            source.v3,
            source.v2,
            source.v1,
            source.v0,
        )
    }

    /**
     * Forwards the graphic's own text and wrap setting to its font.
     */
    @Deprecated("Use Font:calculateBounds")
    fun getBounds(view: TextGraphic, size: Vector2d): Vector2d {
        return view.font.calculateBounds(view.text, size, view.wrap)
    }

    @Deprecated("Use Font:calculateLayout")
    fun layout(font: Font, value: String, size: Vector2d, horizontalAlign: Align, verticalAlign: Align, wrap: Boolean): TextLayout {
        return font.calculateLayout(value, size, wrap, LayoutAlign(horizontalAlign, verticalAlign))
    }
}
