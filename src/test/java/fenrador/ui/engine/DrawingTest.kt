/*
 * Renders graphics into small headless engines and reads single pixels back to check colour fills,
 * shapes, text, bitmap scaling and turning, file-loaded images, clipping, culling and debug
 * overlays. Most tests lay graphics out as 20-pixel cells along one row with cells, and address
 * pixels inside a cell with cell. Each frame first clears to black, so a black pixel means nothing
 * was drawn there.
 */
package fenrador.ui.engine

import fenrador.file.FileReference
import fenrador.headless.HeadlessEngine
import fenrador.map2d.IntMap2D
import fenrador.math.axis_aligned.Box2d
import fenrador.math.axis_aligned.Box2i
import fenrador.math.color.Color
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector2i
import fenrador.math.vector.Vector4d
import fenrador.math.vector.toQuad
import fenrador.ui.core.SideIndents
import fenrador.ui.core.UINode
import fenrador.ui.font
import fenrador.ui.frames
import fenrador.ui.graphic.BitmapGraphic
import fenrador.ui.graphic.ColoredGraphic
import fenrador.ui.graphic.Graphic
import fenrador.ui.graphic.QuadBitmapGraphic
import fenrador.ui.graphic.Scaling9Slice
import fenrador.ui.graphic.ScalingAdaptive
import fenrador.ui.graphic.ScalingStretch
import fenrador.ui.graphic.ShapeBuilder
import fenrador.ui.graphic.ShapeGraphic
import fenrador.ui.graphic.TextGraphic
import fenrador.ui.layout.Align
import fenrador.ui.layout.LineLayout
import fenrador.ui.layout.Orientation
import fenrador.ui.layout.UniformArrayLayout
import fenrador.ui.pixel
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

private const val RED = 0xFFFF0000.toInt()
private const val GREEN = 0xFF00FF00.toInt()
private const val BLUE = 0xFF0000FF.toInt()
private const val WHITE = -1
private const val BLACK = 0xFF000000.toInt()

class DrawingTest {
    private val red = Vector4d(1.0, 0.0, 0.0, 1.0)

    /** Each graphic fills a 20×20 cell of a row as wide as the engine. */
    private fun HeadlessEngine.cells(vararg graphics: Graphic) {
        // Every cell comes out 20 wide only when the engine width is 20 times the number of
        // graphics, as each test below sizes it.
        root.layout = UniformArrayLayout(Orientation.HORIZONTAL)
        graphics.forEach { root += UINode(graphic = it) }
        frames(2)
    }

    private fun HeadlessEngine.cell(index: Int, x: Int, y: Int) = pixel(20 * index + x, y)

    private fun HeadlessEngine.quarters(): Bitmap {
        val map = IntMap2D(2, 2)
        map[0, 0] = RED; map[1, 0] = GREEN; map[0, 1] = BLUE; map[1, 1] = WHITE
        // Map entries are x then y, so red is top-left and white bottom-right. With smooth off the
        // quarters stay unblended when scaled, so the colour at a point shows which quarter landed
        // there.
        return supplier.bitmapFromPixels(map, smooth = false)
    }

    @Test
    fun framePaintsColorShapeBitmapAndText() {
        val engine = HeadlessEngine(80, 20)
        // The bitmap is mapped onto the square from 5 to 15, so red covers 5 to 10 and white 10 to
        // 15 on both axes.
        val quad = QuadBitmapGraphic(engine.quarters(), Box2d(Vector2d(5.0), Vector2d(15.0)).toQuad())
        val text = TextGraphic("W", engine.font(), Color.WHITE)
        engine.cells(ColoredGraphic(red), ShapeGraphic(ShapeBuilder.ellipse(red, Vector2d(10.0), 8.0, 8.0)), quad, text)

        assertEquals(RED, engine.cell(0, 19, 19))
        assertEquals(RED, engine.cell(1, 10, 10))
        assertEquals(BLACK, engine.cell(1, 1, 1))
        assertEquals(RED, engine.cell(2, 7, 7))
        assertEquals(WHITE, engine.cell(2, 12, 12))
        assertEquals(BLACK, engine.cell(2, 2, 2))
        assertTrue((0 until 400).any { engine.cell(3, it % 20, it / 20) != BLACK })
    }

    @Test
    fun underlinedTextDrawsALineUnderEachTextLine() {
        val engine = HeadlessEngine(20, 40)
        engine.cells(TextGraphic(" \n ", engine.font(), Color.WHITE, underline = true))
        // Spaces paint nothing, so the two lit pixels in the column can only come from the
        // underlines, one under each line.
        assertEquals(2, (0 until 40).count { engine.pixel(10, it) != BLACK })
    }

    @Test
    fun bitmapScalingFlipsAndQuarterTurns() {
        val engine = HeadlessEngine(100, 20)
        val stretch = BitmapGraphic(engine.quarters(), ScalingStretch())
        val adaptive = BitmapGraphic(stretch.bitmap, ScalingAdaptive(), SideIndents(0.0, 5.0))
        engine.cells(stretch, stretch.copy(flipX = true), stretch.copy(flipY = true), stretch.copy(turn90CW = 1), adaptive)

        // Stretched to 20×20, each quarter covers 10×10, so points at 5 and 15 sample each quarter
        // once.
        assertEquals(listOf(RED, GREEN, BLUE, WHITE), listOf(5 to 5, 15 to 5, 5 to 15, 15 to 15).map { engine.cell(0, it.first, it.second) })
        assertEquals(GREEN, engine.cell(1, 5, 5))
        assertEquals(BLUE, engine.cell(2, 5, 5))
        // A quarter turn clockwise brings the blue bottom-left quarter to the top-left and the red
        // top-left one to the top-right.
        assertEquals(BLUE, engine.cell(3, 5, 5))
        assertEquals(RED, engine.cell(3, 15, 5))
        // With the 5-pixel indent and adaptive scaling, the bitmap stays within x 5 to 15 of its
        // cell, with the quarters meeting at 10, so x 3 and 17 stay black.
        assertEquals(BLACK, engine.cell(4, 3, 10))
        assertEquals(RED, engine.cell(4, 7, 7))
        assertEquals(WHITE, engine.cell(4, 12, 12))
        assertEquals(BLACK, engine.cell(4, 17, 10))
    }

    @Test
    fun supplierImageHelpersLoadAFile() {
        val png = BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB)
        // The image has a red edge two pixels wide around a white 4×4 centre, so each helper's
        // scaling shows in where red turns white.
        for (x in 0 until 8) for (y in 0 until 8) png.setRGB(x, y, if (x in 2..5 && y in 2..5) WHITE else RED)
        val file = File.createTempFile("frame", ".png").apply { deleteOnExit() }
        ImageIO.write(png, "png", file)
        val path = FileReference.absolute(file.path)
        val engine = HeadlessEngine(80, 20)
        val supplier = engine.supplier
        engine.cells(supplier.image(path, 2.0), supplier.imageStretch(path), supplier.imageScaled(path, 2.0), supplier.image9Slice(path, 2.0))

        assertEquals(listOf(BLACK, RED, WHITE, BLACK), listOf(1, 3, 7, 11).map { engine.cell(0, it, it) })
        // Stretched from 8 to 20 pixels, each source pixel spans 2.5. So x 1 and 3 land on red
        // source columns 0 and 1, and x 10 lands on white column 4.
        assertEquals(listOf(RED, RED, WHITE), listOf(1, 3, 10).map { engine.cell(1, it, 10) })
        assertEquals(listOf(WHITE, BLACK), listOf(8, 17).map { engine.cell(2, it, it) })
        // The nine-slice keeps thin red edges at both ends and stretches the white middle between
        // them.
        assertEquals(listOf(RED, WHITE, WHITE, RED), listOf(1, 3, 16, 18).map { engine.cell(3, it, 10) })
    }

    @Test
    fun clippingContentCutsChildrenAndOffScreenNodesAreSkipped() {
        val engine = HeadlessEngine(60, 20)
        val clip = UINode(Vector2d(20.0), Align.MIN, Align.MIN).apply { clippingContent = true }
        clip += UINode(Vector2d(40.0, 20.0), Align.MIN, Align.MIN, graphic = ColoredGraphic(red))
        engine.root.addChildren(clip, UINode(Vector2d(20.0), Align.MAX, graphic = ColoredGraphic(red)))
        engine.frames(2)
        // The 40-wide child is cut at its 20-wide clipping parent, so x 30 stays black. x 50 lies
        // in the node aligned to the right edge.
        assertEquals(listOf(RED, BLACK, RED), listOf(10, 30, 50).map { engine.pixel(it, 10) })

        val drawn = mutableSetOf<Int>()
        val line = HeadlessEngine(60, 20)
        line.root.layout = LineLayout(Orientation.HORIZONTAL)
        for (i in 0..2) line.root += UINode(Vector2d(40.0, 20.0), graphic = object : Graphic {
            override fun draw(drawer: Drawer, position: Vector2d, size: Vector2d) { drawn += i }
        })
        line.frames(2)
        // In the 60-wide row of 40-wide nodes the third starts at 80, past the view, so its
        // graphic is never asked to draw.
        assertEquals(setOf(0, 1), drawn)
    }

    @Test
    fun debugOverlayDrawsTheGapArea() {
        val engine = HeadlessEngine(40, 40)
        engine.root += UINode(Vector2d(20.0)).apply { placement.gap = SideIndents(5) }
        engine.debugMode = engine.debugMode.copy(showSelfGap = true)
        engine.frames(2)
        // The root's gap area tints everything once, the node's gap area a second time.
        assertEquals(0xFF004000.toInt(), engine.pixel(2, 2))
        assertEquals(0xFF007000.toInt(), engine.pixel(7, 7))
    }

    @Test
    fun nineSliceOfARegionAndChildrenOverlay() {
        val engine = HeadlessEngine(20, 20)
        val map = IntMap2D(2, 1).apply { this[0, 0] = RED; this[1, 0] = GREEN }
        val right = engine.supplier.bitmapFromPixels(map, false, region = Box2i(Vector2i(1, 0), Vector2i(2, 1)))
        engine.cells(BitmapGraphic(right, Scaling9Slice(SideIndents(0.0))))
        // The region picks only the green right pixel of the 2×1 map, and the nine-slice with zero
        // indents stretches it over the whole cell.
        assertEquals(GREEN, engine.pixel(10, 10))

        val overlay = HeadlessEngine(200, 100)
        overlay.root += UINode(Vector2d(20.0, 10.0))
        overlay.debugMode = overlay.debugMode.copy(showChildren = true)
        overlay.frames(2)
        assertEquals(listOf(BLACK, 0xFF400040.toInt()), listOf(overlay.pixel(15, 5), overlay.pixel(95, 50)))
    }
}
