package fenrador.ui.core

import fenrador.math.vector.Vector2d
import fenrador.ui.layout.Bound
import fenrador.ui.layout.LayoutTarget
import fenrador.ui.type.LayoutAlign
import kotlin.math.max
import kotlin.math.min

/**
 * Where a node sits in its parent and how large it is; each change fires the node's event.
 */
class Placement(val node: UINode) : LayoutTarget {
    /**
     * By default each axis takes the larger of the children's size and the given area.
     */
    override var sizeMode by node.events.onSizeMode.observable(SizeMode.max)
    override var align by node.events.onAlign.observable(LayoutAlign.CENTER_CENTER)

    /**
     * There is no gap event: the parent re-lays out on onBorder.
     */
    override var gap by node.events.onBorder.observable(SideIndents.ZERO)
    /**
     * Gap and border fire the same onBorder event.
     */
    override var border by node.events.onBorder.observable(SideIndents.ZERO)

    var position by node.events.onPosition.observable(Vector2d.ZERO)
        /**
         * Only setArea changes position and size.
         */
        private set
    var size by node.events.onSize.observable(Vector2d.ZERO)
        private set

    /**
     * The preferred client size: Const gives its value, View nothing, the others the children size.
     */
    override val bound: Bound
        get() {
            // In the bound, View counts as 0, so it never pushes its parent larger. It takes what
            // setArea gives.
            val childrenSize = node.layoutExecutor.childrenSize
            return Bound(
                Vector2d(preferred(sizeMode.horizontal, childrenSize.x), preferred(sizeMode.vertical, childrenSize.y)),
                gap,
                border
            )
        }

    /**
     * Sizes the node in the client area by its SizeMode and places it there by its align.
     */
    override fun setArea(offset: Vector2d, size: Vector2d) {
        val childrenSize = node.layoutExecutor.childrenSize
        val nextSize = Vector2d(
            fit(sizeMode.horizontal, childrenSize.x, size.x),
            fit(sizeMode.vertical, childrenSize.y, size.y)
        )
        this.size = nextSize
        // Align places the node inside the given area from the area's size and its own. For
        // example, an area 100 wide and a node 40 wide at centre gives offset + 30.
        position = offset + align.getPosition(size, nextSize)
    }

    private fun preferred(mode: DimensionMode, children: Double): Double {
        return when (mode) {
            is ConstDimension -> mode.value
            ViewDimension -> 0.0
            ChildrenDimension, MaxChildrenOrViewDimension, MinChildrenOrViewDimension -> children
        }
    }

    private fun fit(mode: DimensionMode, children: Double, area: Double): Double {
        return when (mode) {
            is ConstDimension -> mode.value
            ViewDimension -> area
            ChildrenDimension -> children
            // Max lets the node overflow its area: children 50 in an area of 30 gives 50.
            MaxChildrenOrViewDimension -> max(children, area)
            // Min clips to the area: children 50 in an area of 30 gives 30.
            MinChildrenOrViewDimension -> min(children, area)
        }
    }
}
