/*
 * Lays out node trees in headless engines and checks the positions and sizes given by divider,
 * line, table, uniform-array, custom and screen layouts, size modes, alignment, gaps and borders.
 * It also checks the values and cycles that are rejected. placement.position is relative to the
 * parent, and absolutePosition is relative to the view.
 */
package fenrador.ui.layout

import fenrador.headless.HeadlessEngine
import fenrador.math.axis_aligned.Box2d
import fenrador.math.vector.Vector2d
import fenrador.ui.core.ChildrenDimension
import fenrador.ui.core.ConstDimension
import fenrador.ui.core.MaxChildrenOrViewDimension
import fenrador.ui.core.MinChildrenOrViewDimension
import fenrador.ui.core.SideIndents
import fenrador.ui.core.SizeMode
import fenrador.ui.core.UINode
import fenrador.ui.frames
import fenrador.ui.type.LayoutAlign
import fenrador.ui.type.LayoutSide
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class LayoutTest {
    private fun box(x: Number, y: Number, align: Align = Align.CENTER) =
        UINode(Vector2d(x.toDouble(), y.toDouble()), align, align)

    private fun v(x: Number, y: Number) = Vector2d(x.toDouble(), y.toDouble())

    @Test
    fun framePlacesADividedNodeWithAHeaderAndALine() {
        val engine = HeadlessEngine(400, 300)
        val header = UINode(sizeBehaviour = SizeMode(MaxChildrenOrViewDimension, ChildrenDimension), children = listOf(box(100, 30)))
        val a = box(40, 20).apply { placement.gap = SideIndents(5) }
        val b = box(40, 20).apply { placement.gap = SideIndents(5) }
        val content = UINode(layout = LineLayout(Orientation.HORIZONTAL), children = listOf(a, b))
        val divided = box(300, 200).apply { layout = DividerLayout(LayoutSide.TOP) }
        divided.addChildren(header, content)
        engine.root += divided
        engine.frames(3)

        // The 300×200 node is centred in 400×300, at 50 on both axes. The top header takes 30 of
        // its height and the content the remaining 170.
        assertEquals(v(50, 50), divided.placement.position)
        assertEquals(v(0, 0), header.placement.position)
        assertEquals(v(300, 30), header.placement.size)
        assertEquals(v(0, 30), content.placement.position)
        assertEquals(v(300, 170), content.placement.size)
        // a's 5 gap puts it at x 5, and (170 − 20) / 2 = 75 centres it. b starts at 50, so the gap
        // between neighbours is counted once. Adding 50 + 50 and 50 + 30 + 75 gives b's absolute
        // position.
        assertEquals(v(5, 75), a.placement.position)
        assertEquals(v(100, 155), b.absolutePosition)
    }

    @Test
    fun aSecondaryAreaRaisesThePrimaryMinimumButNotItsMaximum() {
        val scheme = DividerScheme.create(LayoutSide.TOP, Box2d(v(10, 10), v(50, 50)), v(30, 0), v(200, 200))
        // The expected 50×10 takes its width from the box's max corner and its height from its min
        // corner.
        assertEquals(v(50, 10), scheme.primary.dimension)
    }

    @Test
    fun invalidValuesAndCyclesAreRejected() {
        assertFailsWith<Error> { Align(-0.1) }
        assertFailsWith<Error> { Align(1.1) }
        assertFailsWith<Error> { Align(Double.NaN) }
        assertFailsWith<Error> { ConstDimension(-1.0) }
        assertFailsWith<Error> { TableLayout(Orientation.HORIZONTAL, 0) }
        val child = UINode()
        val parent = UINode(children = listOf(child))
        assertFailsWith<UINode.Companion.InvalidHierarchy> { child += parent }
    }

    @Test
    fun screenLayoutSizesBySizeModeAlignGapAndBorder() {
        val engine = HeadlessEngine(400, 300)
        val view = UINode(sizeBehaviour = SizeMode.view).apply {
            placement.gap = SideIndents(5)
            placement.border = SideIndents(10)
        }
        val min = UINode(sizeBehaviour = SizeMode(MinChildrenOrViewDimension, MinChildrenOrViewDimension), children = listOf(box(500, 20)))
        val max = UINode(children = listOf(box(500, 20)))
        val corner = box(40, 20, Align.MAX)
        val quarter = box(40, 20, Align(0.25))
        engine.root.addChildren(view, min, max, corner, quarter)
        engine.frames(3)

        // Border 10 plus gap 5 put the view at 15 and take 30 off each axis.
        assertEquals(v(15, 15), view.placement.position)
        assertEquals(v(370, 270), view.placement.size)
        // Against a 400-wide view, the min mode gives 400 by 20, while the default mode gives the
        // larger of children and view, 500 by 300.
        assertEquals(v(400, 20), min.placement.size)
        assertEquals(v(500, 300), max.placement.size)
        // Each position is align × (view − size): MAX gives 360 and 280, and 0.25 gives 0.25 × 360
        // = 90 and 0.25 × 280 = 70.
        assertEquals(v(360, 280), corner.placement.position)
        assertEquals(v(90, 70), quarter.placement.position)
    }

    @Test
    fun uniformTableAndCustomLayoutsPlaceTheirChildren() {
        val engine = HeadlessEngine(300, 300)
        val cells = listOf(box(10, 10), box(30, 10), box(20, 20))
        val table = UINode(layout = TableLayout(Orientation.HORIZONTAL, 2), children = cells, sizeBehaviour = SizeMode.children)
        val pinned = box(10, 10)
        val free = box(10, 10)
        val custom = UINode(layout = CustomLayout(mapOf(pinned to null)), children = listOf(pinned, free))
        val last = UINode(align = LayoutAlign.LEFT_TOP, sizeBehaviour = SizeMode.view)
        engine.root.layout = UniformArrayLayout(Orientation.HORIZONTAL)
        engine.root.addChildren(table, custom, last)
        pinned.placement.setArea(v(3, 4), v(10, 10))
        engine.frames(3)

        // The columns take the width of their widest cell, 20 and 30, and the rows the height of
        // their tallest, 10 and 20. The first cell is centred in its 20-wide column.
        assertEquals(v(50, 30), table.placement.size)
        assertEquals(v(5, 0), cells[0].placement.position)
        assertEquals(v(20, 0), cells[1].placement.position)
        assertEquals(v(0, 10), cells[2].placement.position)
        // pinned keeps the area set before the frames. free is centred in the 100×300 slot: (100 −
        // 10) / 2 = 45 and (300 − 10) / 2 = 145.
        assertEquals(v(3, 4), pinned.placement.position)
        assertEquals(v(45, 145), free.placement.position)
        assertEquals(v(200, 0), last.placement.position)
        assertEquals(v(100, 300), last.placement.size)
    }

    @Test
    fun tableCountsTheGapBetweenRowsOnce() {
        val engine = HeadlessEngine(300, 300)
        val cells = List(3) { box(40, 20).apply { placement.gap = SideIndents(5) } }
        val table = UINode(layout = TableLayout(Orientation.HORIZONTAL, 1), children = cells, sizeBehaviour = SizeMode.children)
        engine.root += table
        engine.frames(3)

        // Each cell has a 5 gap around it, so the rows sit at 5, then 5 + 20 + 5 = 30. The table
        // is 5 + 40 + 5 = 50 wide and 4 × 5 + 3 × 20 = 80 high.
        assertEquals(listOf(5.0, 30.0, 55.0), cells.map { it.placement.position.y })
        assertEquals(v(50, 80), table.placement.size)
    }
}
