/*
 * Checks how an Image node sizes itself, either from a plain bitmap or from the scaling of a
 * BitmapGraphic, and where it draws in a 200x100 engine. A preferred size passed to the
 * constructor overrides the size the scaling would give. After each change of graphic, two frames
 * run before the checks.
 */
package fenrador.ui.component.image

import fenrador.headless.HeadlessEngine
import fenrador.math.vector.Vector2d
import fenrador.ui.bitmap
import fenrador.ui.frames
import fenrador.ui.graphic.BitmapGraphic
import fenrador.ui.graphic.Scaling9Slice
import fenrador.ui.graphic.ScalingAdaptive
import fenrador.ui.graphic.ScalingStretch
import fenrador.ui.graphic.ScalingUniform
import fenrador.ui.pixel
import kotlin.test.Test
import kotlin.test.assertEquals

class ImageTest {
    private val engine = HeadlessEngine(200, 100)
    private val blue = 0xFF0000FF.toInt()

    @Test
    fun `image takes the size of its bitmap and draws it centred`() {
        // The image is a solid blue 10x6 bitmap.
        val image = Image(engine.bitmap(blue, 10, 6))
        engine.root += image.node
        engine.frames(2)
        // Centring gives (200 - 10) / 2 = 95 and (100 - 6) / 2 = 47.
        assertEquals(Vector2d(95.0, 47.0), image.node.placement.position)
        assertEquals(Vector2d(10.0, 6.0), image.node.placement.size)
        assertEquals(blue, engine.pixel(95, 47))
        // (104, 52) is the last pixel inside the image (95 + 10 - 1, 47 + 6 - 1). (105, 53) is
        // just outside it and keeps the black background.
        assertEquals(blue, engine.pixel(104, 52))
        assertEquals(0xFF000000.toInt(), engine.pixel(105, 53))
    }

    @Test
    fun `image size follows the scaling of its graphic unless it has a preferred size`() {
        val bitmap = engine.bitmap(blue, 10, 6)
        // A uniform scaling of 2 doubles the bitmap, so 10x6 becomes 20x12.
        val image = Image(BitmapGraphic(bitmap, ScalingUniform(2.0)))
        val fixed = Image(BitmapGraphic(bitmap, ScalingUniform(2.0)), Vector2d(30.0, 30.0))
        engine.root += image.node
        engine.root += fixed.node
        engine.frames(2)
        assertEquals(Vector2d(20.0, 12.0), image.node.placement.size)
        assertEquals(Vector2d(30.0, 30.0), fixed.node.placement.size)

        // Adaptive, stretch and 9-slice scaling each make the image fill the whole 200x100 root.
        for (scaling in listOf(ScalingAdaptive(), ScalingStretch(), Scaling9Slice(2.0))) {
            // Before each scaling is tested, a uniform graphic is assigned first, so every check
            // follows a switch away from a fixed-size scaling.
            image.node.graphic = BitmapGraphic(bitmap, ScalingUniform(3.0))
            image.node.graphic = BitmapGraphic(bitmap, scaling)
            engine.frames(2)
            assertEquals(Vector2d(200.0, 100.0), image.node.placement.size)
        }
        image.node.graphic = BitmapGraphic(bitmap)
        // Once the graphic is cleared, the node returns to the bitmap's own 10x6 size.
        image.node.graphic = null
        engine.frames(2)
        assertEquals(Vector2d(10.0, 6.0), image.node.placement.size)
    }
}
