/*
 * Checks the chart box and its drawing. A box lays out a legend and a canvas and draws labels,
 * lines and its chart's pixels. Charts can be added, replaced, removed and cleared, a line chart
 * maps its points to the screen, and a y-down transform maps the source area's corners to the
 * node's corners. A recording drawer lets the checks read drawing calls instead of pixels.
 */
package fenrador.ui.component.chart

import fenrador.headless.HeadlessEngine
import fenrador.math.axis_aligned.Box2d
import fenrador.math.axis_aligned.Box2i
import fenrador.math.geometry.Quad
import fenrador.math.geometry.Triangle
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector2i
import fenrador.math.vector.Vector4d
import fenrador.signals.concrete.StorageSignal
import fenrador.ui.component.text.Text
import fenrador.ui.core.UINode
import fenrador.ui.engine.Bitmap
import fenrador.ui.engine.Drawer
import fenrador.ui.frames
import fenrador.ui.graphic.TextGraphic
import fenrador.ui.pixel
import fenrador.ui.textSkin
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs

class ChartBoxTest {
    private val engine = HeadlessEngine(400, 300)
    private val red = Vector4d(1.0, 0.0, 0.0, 1.0)

    /**
     * Keeps only what the assertions read: the endpoints of each line, the area of each quad and
     * each text string; the other draw calls do nothing.
     */
    private class RecordingDrawer : Drawer {
        val lines = mutableListOf<Pair<Vector2d, Vector2d>>()
        val quads = mutableListOf<Quad<Vector2d>>()
        val texts = mutableListOf<String>()
        override val onViewport = StorageSignal(Vector2i(400, 300))
        override var scissor: Box2i? = null
        override fun drawText(view: TextGraphic, position: Vector2d, size: Vector2d) { texts += view.text }
        override fun drawTransformedBitmap(bitmap: Bitmap, targetArea: Quad<Vector2d>, color: Vector4d) {}
        override fun drawBitmap(bitmap: Bitmap, targetPosition: Vector2d, targetSize: Vector2d, sourcePosition: Vector2i, sourceSize: Vector2i, color: Vector4d) {}
        override fun drawTriangle(targetArea: Triangle<Vector2d>, color: Vector4d) {}
        override fun drawLine(A: Vector2d, B: Vector2d, color: Vector4d, thick: Double) { lines += A to B }
        override fun drawQuad(targetArea: Quad<Vector2d>, color: Vector4d) { quads += targetArea }
    }

    /**
     * Reads the legend labels: the box's first child holds one row per chart, and each row's
     * second child carries the label text.
     */
    private fun legend(box: ChartBox) = box.node.children[0].children.map { it.children[1].getComponent<Text>()!!.text }

    @Test
    fun chartBoxDrawsGridLabelsLegendAndLines() {
        engine.root.properties.set(engine.textSkin())
        val box = ChartBox(node = UINode(constSize = Vector2d(360.0, 260.0)))
        engine.root += box
        val source = LineChartSource(listOf(Vector2d(-10.0, -10.0), Vector2d(10.0, 10.0)))
        box.addChart("speed", ChartSettings(ChartLineSettings(red, 4.0)), source)
        engine.frames(3)

        val canvas = box.node.children[1]
        assertEquals(listOf("speed"), legend(box))
        assertEquals(2, canvas.children.size)
        val drawer = RecordingDrawer()
        // Draws the canvas's first child, which must be a ChartCanvasDrawer, into a 200 by 100
        // area while recording its labels and lines.
        assertIs<ChartCanvasDrawer>(canvas.children[0].graphic).draw(drawer, Vector2d.ZERO, Vector2d(200.0, 100.0))
        assertEquals(listOf("-5", "0", "5", "10"), drawer.texts.take(4))
        assertEquals(8 + 8 + 4, drawer.lines.size)
        val center = canvas.absolutePosition + canvas.placement.size / 2.0
        // The red line, four units thick, covers the pixel at the canvas centre.
        assertEquals(0xFFFF0000.toInt(), engine.pixel(center.x.toInt(), center.y.toInt()))

        // Adding a chart for a source already shown replaces its legend entry, so only "fast" is
        // left.
        box.addChart("fast", ChartSettings(ChartLineSettings(red)), source)
        assertEquals(listOf("fast"), legend(box))
        val other = LineChartSource(listOf(Vector2d.ZERO))
        box.addChart("slow", ChartSettings(), other)
        assertEquals(listOf("fast", "slow"), legend(box))
        // Two charts now sit on the canvas next to its first child; after clearing, only that
        // first child remains.
        assertEquals(3, canvas.children.size)
        box.removeChart(source)
        assertEquals(listOf("slow"), legend(box))
        box.clearAllCharts()
        assertEquals(emptyList(), legend(box))
        assertEquals(1, canvas.children.size)
    }

    @Test
    fun lineChartJoinsNeighboursAndMarksEachPoint() {
        val source = LineChartSource(listOf(Vector2d(-10.0, -10.0), Vector2d(0.0, 0.0), Vector2d(10.0, 10.0)))
        val settings = ChartSettings(ChartLineSettings(red), ChartPointSettings(red, Vector2d(4.0)))
        val drawer = RecordingDrawer()
        LineChartGraphic(engine.textSkin(), source, ChartBoxSettings(), settings).draw(drawer, Vector2d(10.0, 20.0), Vector2d(200.0, 100.0))
        // The expected points show the default settings spanning chart x from -10 to 10 across the
        // 200-wide node from x = 10, with chart y growing upward. So (-10, -10) goes to (10, 120),
        // (0, 0) to the centre (110, 70) and (10, 10) to (210, 20). Two lines join the three
        // neighbours.
        assertEquals(listOf(Vector2d(10.0, 120.0) to Vector2d(110.0, 70.0), Vector2d(110.0, 70.0) to Vector2d(210.0, 20.0)), drawer.lines)
        assertEquals(3, drawer.quads.size)
        // The middle mark is a 4 by 4 quad centred on (110, 70), so its first corner is (108, 68).
        assertEquals(Vector2d(108.0, 68.0), drawer.quads[1].v0)

        val squeezed = RecordingDrawer()
        LineChartGraphic(engine.textSkin(), source, ChartBoxSettings(), settings).draw(squeezed, Vector2d(10.0, 20.0), Vector2d.ZERO)
        // A zero node size makes the graphic return before drawing anything.
        assertEquals(0, squeezed.lines.size + squeezed.quads.size)
    }

    @Test
    fun yDownTransformMapsSourceCornersToNodeCorners() {
        val area = Box2d(Vector2d(0.0, 0.0), Vector2d(4.0, 2.0))
        val down = ChartCanvasTransform(engine.textSkin(), ChartBoxSettings(sourceArea = area, yDown = true), Vector2d(10.0, 20.0), Vector2d(200.0, 100.0))
        assertEquals(Vector2d(10.0, 20.0), down.chartToScreen(area.min))
        // With yDown the source minimum (0, 0) lands on the node's top-left (10, 20) and the
        // maximum (4, 2) on its bottom-right (210, 120).
        assertEquals(Vector2d(210.0, 120.0), down.chartToScreen(area.max))
    }
}
