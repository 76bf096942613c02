package fenrador.ui.core

import fenrador.math.vector.Vector2d
import fenrador.ui.layout.Bound
import fenrador.ui.layout.LayoutTarget
import fenrador.ui.type.LayoutAlign
import kotlin.math.max
import kotlin.math.min

/**
 * Where a node sits in its parent and how large it is; every change fires the node's event.
 */
class Placement(val node: UINode) : LayoutTarget {
    override var sizeMode: SizeMode = SizeMode.max
        set(value) {
            if (field == value) return
            field = value
            node.events.onSizeMode.set(value)
        }

    override var align: LayoutAlign = LayoutAlign.CENTER_CENTER
        set(value) {
            if (field == value) return
            field = value
            node.events.onAlign.set(value)
        }

    /**
     * There is no gap event: the parent re-lays out on onBorder.
     */
    override var gap: SideIndents = SideIndents.ZERO
        set(value) {
            if (field == value) return
            field = value
            node.events.onBorder.set(value)
        }

    override var border: SideIndents = SideIndents.ZERO
        set(value) {
            if (field == value) return
            field = value
            node.events.onBorder.set(value)
        }

    var position: Vector2d = Vector2d.ZERO
        private set(value) {
            if (field == value) return
            field = value
            node.events.onPosition.set(value)
        }

    var size: Vector2d = Vector2d.ZERO
        private set(value) {
            if (field == value) return
            field = value
            node.events.onSize.set(value)
        }

    /**
     * The preferred client size: Const gives its value, View nothing, the others the children size.
     */
    override val bound: Bound
        get() {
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
            MaxChildrenOrViewDimension -> max(children, area)
            MinChildrenOrViewDimension -> min(children, area)
        }
    }
}
