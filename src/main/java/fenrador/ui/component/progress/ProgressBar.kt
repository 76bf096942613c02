/*
 * Draws a progress bar as a child node inside a background node, sized from an observable value
 * and side. Size and value changes only recompute the bar's alignment and size. A side change also
 * redoes the graphics, since orientation picks which skin pair is used. Both paths end in
 * updateBar, which does nothing until a skin is present.
 */
package fenrador.ui.component.progress

import fenrador.math.vector.Vector2d
import fenrador.signals.then
import fenrador.signals.concrete.StorageSignal
import fenrador.ui.component.UISkinnedComponent
import fenrador.ui.core.ConstDimension
import fenrador.ui.core.SizeMode
import fenrador.ui.core.UINode
import fenrador.ui.core.ViewDimension
import fenrador.ui.layout.Orientation
import fenrador.ui.type.LayoutAlign
import fenrador.ui.type.LayoutSide
import kotlin.math.max

class ProgressBar(
    node: UINode = UINode(),
    side: LayoutSide = LayoutSide.LEFT,
    initialValue: Double = 0.0
) : UISkinnedComponent<ProgressBarSkin>(ProgressBarSkin::class, node) {
    /**
     * Multiplied by the available length, so 1.0 fills it.
     */
    val onValue = StorageSignal(initialValue)
    val onSide = StorageSignal(side)
    private val bar = UINode()

    constructor(size: Vector2d, side: LayoutSide) : this(UINode(size), side)


    init {
        node += bar

        // Listeners are registered with components, and the initial updateBar call covers the
        // starting state.
        node.events.onSize.then(components) {
            updateBar()
        }
        onValue.then(components) {
            updateBar()
        }
        onSide.then(components) {
            refreshSkin()
        }

        updateBar()
    }

    private fun updateBar() {
        val skin = skin ?: return
        // Example: node width 100 and gap size 10 leave 90, so value 0.5 gives a bar 45 wide.
        val maxBarSize = node.placement.size - skin.gap.size
        val side = onSide.value
        val orientation = side.orientation()
        val value = onValue.value

        bar.placement.align = when (side) {
            LayoutSide.LEFT -> LayoutAlign.LEFT
            LayoutSide.RIGHT -> LayoutAlign.RIGHT
            LayoutSide.TOP -> LayoutAlign.TOP
            LayoutSide.BOTTOM -> LayoutAlign.BOTTOM
        }

        // the bar keeps a minimal visible thickness of 2 along its orientation
        if (orientation == Orientation.HORIZONTAL) {
            // The cross axis uses ViewDimension rather than a constant, and the bar aligns to the
            // chosen side so it grows away from it.
            bar.placement.sizeMode = SizeMode(ConstDimension(max(2.0, maxBarSize.x * value)), ViewDimension)
        } else {
            bar.placement.sizeMode = SizeMode(ViewDimension, ConstDimension(max(2.0, maxBarSize.y * value)))
        }
    }

    override fun applySkin(skin: ProgressBarSkin) {
        refreshSkin()
    }

    private fun refreshSkin() {
        val side = onSide.value
        val orientation = side.orientation()
        val skin = skin ?: return
        // Orientation selects the horizontal or vertical graphic pair; the skin's gap is also set
        // on the bar.
        val sides = if (orientation == Orientation.HORIZONTAL) skin.horizontal else skin.vertical

        node.graphic = sides.back
        bar.graphic = sides.bar
        bar.placement.gap = skin.gap
        // Rerun so the bar's size matches the current side and skin.
        updateBar()
    }

}
