/*
 * Bundles the signals that node property changes are announced on, each typed to its property's
 * value, plus a generic change signal that carries no value and a per-frame signal carrying a
 * Double.
 */
package fenrador.ui.input

import fenrador.math.vector.Vector2d
import fenrador.signals.concrete.EmptySignal
import fenrador.signals.concrete.Signal
import fenrador.ui.core.SideIndents
import fenrador.ui.core.SizeMode
import fenrador.ui.core.UINode
import fenrador.ui.graphic.Graphic
import fenrador.ui.layout.Layout
import fenrador.ui.type.LayoutAlign

class NodeEventDispatcher {
    /**
     * Typed UINode? so that having no parent can be signalled.
     */
    val onParent = Signal<UINode?>()
    val onPosition = Signal<Vector2d>()
    val onChildrenSize = Signal<Vector2d>()
    val onSize = Signal<Vector2d>()
    val onAlign = Signal<LayoutAlign>()
    val onSizeMode = Signal<SizeMode>()

    val onBorder = Signal<SideIndents>()
    /**
     * Nullable, so a node losing its layout can be signalled.
     */
    val onLayout = Signal<Layout?>()
    val onGraphic = Signal<Graphic?>()

    /** Something changed */
    val propertyChanged = EmptySignal()

    val nextFrame = Signal<Double>()
}
