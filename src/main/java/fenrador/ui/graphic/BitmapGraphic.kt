/*
 * Draws a bitmap inside the rectangle given by position and size, first shrinking that rectangle
 * by the border indents on every side. The mode depends on the scaling field. Scaling9Slice splits
 * the source and the target into a 3x3 grid and draws each cell with drawBitmap. The corners keep
 * the size set by the slice indents, and the middle cells stretch. Every other scaling works out a
 * single image size and passes it to drawTransformedBitmap, together with the color, the flips and
 * a rotation. flipX, flipY and turn90CW affect only that second path.
 */
package fenrador.ui.graphic

import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.ui.core.SideIndents
import fenrador.ui.engine.Bitmap
import fenrador.ui.engine.Drawer
import kotlin.math.min
import kotlin.math.roundToInt

data class BitmapGraphic(
    val bitmap: Bitmap,
    val scaling: Scaling = ScalingNone(),
    val border: SideIndents = SideIndents.ZERO,
    val color: Vector4d = Vector4d.ONE,
    val flipX: Boolean = false,
    val flipY: Boolean = false,
    val turn90CW : Int = 0,
) : Graphic {

    override fun draw(drawer: Drawer, position: Vector2d, size: Vector2d) {
        // A non-finite position or size throws an Error before anything is drawn, so NaN or
        // infinity never reaches the drawer.
        if (!position.isFinite()) {
            throw Error("Invalid position: ${position}")
        }
        if (!size.isFinite()) {
            throw Error("Invalid size: ${size}")
        }

        if (scaling is Scaling9Slice) {
            val slices = scaling.slices
            val targetPosition = position + border.leftTop
            val targetSize = size - border.size
            val targetWidth = targetSize.x
            val targetHeight = targetSize.y
            val sourceWidth = bitmap.size.x
            val sourceHeight = bitmap.size.y

            // Each axis gets four breakpoints, and cell u spans sourceX[u] to sourceX[u+1]. For
            // example, a source width of 32 with slices of 8 and 8 gives [0, 8, 24, 32]. A target
            // width of 100 gives [0, 8, 92, 100], so the corners stay 8 wide and the middle strip
            // stretches from 16 to 84.
            val sourceX = getPositionSequence(sourceWidth.toDouble(), slices.left, slices.right)
            val sourceY = getPositionSequence(sourceHeight.toDouble(), slices.top, slices.bottom)

            val targetX = getPositionSequence(targetWidth, slices.left, slices.right)
            val targetY = getPositionSequence(targetHeight, slices.top, slices.bottom)


            // u walks the columns and v walks the rows, so the loops cover all nine cells.
            for (u in 0..2) {
                for (v in 0..2) {
                    val sx1 = sourceX[u]
                    val sx2 = sourceX[u + 1]

                    val sy1 = sourceY[v]
                    val sy2 = sourceY[v + 1]


                    val tx1 = targetX[u]
                    val tx2 = targetX[u + 1]

                    val ty1 = targetY[v]
                    val ty2 = targetY[v + 1]


                    val partTargetMin = Vector2d(tx1, ty1)
                    val partTargetMax = Vector2d(tx2, ty2)
                    val partTargetSize = partTargetMax - partTargetMin

                    // Source coordinates are rounded to whole pixels and are relative to
                    // bitmap.region.min, which is added when drawing.
                    val partSourceMin = Vector2d(sx1, sy1).roundToVector2i()
                    val partSourceMax = Vector2d(sx2, sy2).roundToVector2i()
                    val partSourceSize = partSourceMax - partSourceMin

                    // Cells whose target volume is not positive are skipped. For example, when
                    // left plus right equals the width, the middle column has zero width.
                    if (partTargetSize.volume() > 0) {
                        drawer.drawBitmap(
                            bitmap, targetPosition + partTargetMin, partTargetSize, bitmap.region.min + partSourceMin,
                            partSourceSize, color
                        )
                    }
                }
            }
        } else {
            // imageOffset stays zero except in the adaptive case.
            var imageOffset = Vector2d.ZERO
            // ScalingStretch and any other mode fall into the else branch and fill the
            // border-reduced size.
            val imageSize = when (scaling) {
                is ScalingUniform -> {
                    bitmap.size.toVector2d() * scaling.scale
                }

                is ScalingNone -> {
                    bitmap.size.toVector2d()
                }

                is ScalingAdaptive -> {
                    val defaultSize = bitmap.size.toVector2d()
                    // This is the available room per axis divided by the bitmap size. The smaller
                    // ratio scales both axes, which keeps the aspect ratio.
                    val scaleX = (size.x - border.size.x) / defaultSize.x
                    val scaleY = (size.y - border.size.y) / defaultSize.y


                    // center the image along the axis that has spare room
                    if (scaleX > scaleY) {
                        // For a 10x20 bitmap in 40x40 of room, scaleX is 4 and scaleY is 2. The
                        // image becomes 20x40, and the x offset is 10*(4-2)/2 = 10, which centers
                        // the 20-wide image in the 40-wide box.
                        imageOffset += Vector2d(defaultSize.x * (scaleX - scaleY) / 2, 0.0)
                    } else {
                        imageOffset += Vector2d(0.0, defaultSize.y * (scaleY - scaleX) / 2)
                    }
                    defaultSize * min(scaleX, scaleY)
                }

                else -> {
                    size - border.size
                }
            }

            // Nothing is drawn unless imageSize is greater than zero as greater defines it. This
            // covers cases such as a border larger than the size under stretch.
            if (!imageSize.greater(Vector2d.ZERO)) return


            // An odd number of quarter turns, negative ones included, swaps width and height for
            // the drawn shape.
            val shapeSize = if (turn90CW % 2 == 0) imageSize else Vector2d(imageSize.y, imageSize.x)
            val rotate = turn90CW * 90.0

            // The point passed is the top-left corner of the image box plus half imageSize, that
            // is, the center of the image box.
            drawer.drawTransformedBitmap(
                bitmap,
                position + border.leftTop + imageSize / 2.0 + imageOffset, shapeSize, color,flipX, flipY, rotate
            )
        }
    }

    // when the indents don't fit, the width is split into thirds
    private fun getPositionSequence(width: Double, leftIndent: Double, rightIndent: Double): List<Double> {
        // For example, a width of 12 with indents 8 and 8 gives [0, 4, 8, 12].
        if (leftIndent + rightIndent > width) {
            return listOf(0.0, (width / 3.0).roundToInt().toDouble(), (width * 2.0 / 3.0).roundToInt().toDouble(), width)
        } else {
            // Only the inner breakpoints are rounded. The last entry stays width, so the last cell
            // absorbs any fraction.
            return listOf(0.0, leftIndent.roundToInt().toDouble(), (width - rightIndent).roundToInt().toDouble(), width)
        }
    }
}
