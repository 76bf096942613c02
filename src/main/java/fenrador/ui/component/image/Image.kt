/*
 * Shows a bitmap graphic centered in its node. When scalingDependency is true, it also derives the
 * node's size mode from the graphic's scaling. Changing scalingDependency fires onChanged, and
 * that signal, a new graphic or any property change on the node each rerun update. Constructors
 * that take a preferred size fix a constant size and turn the dependency off, and the others turn
 * it on.
 */
package fenrador.ui.component.image

import fenrador.math.vector.Vector2d
import fenrador.signals.then
import fenrador.signals.concrete.EmptySignal
import fenrador.ui.core.SizeMode
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode
import fenrador.ui.engine.Bitmap
import fenrador.ui.graphic.BitmapGraphic
import fenrador.ui.graphic.Scaling9Slice
import fenrador.ui.graphic.ScalingAdaptive
import fenrador.ui.graphic.ScalingNone
import fenrador.ui.graphic.ScalingStretch
import fenrador.ui.graphic.ScalingUniform
import fenrador.ui.type.LayoutAlign

class Image(
	graphic: BitmapGraphic,
	scalingDependency: Boolean,
	node: UINode = UINode(),
) : UIComponent(node) {
	val onChanged = EmptySignal()
	/**
	 * Reassigning this through the delegate fires onChanged, which reruns update.
	 */
	var scalingDependency by onChanged.observable(scalingDependency)

	init {
		if (node.name == null) {
			node.name = "image"
		}

		node.placement.align = LayoutAlign.CENTER_CENTER

		node.graphic = graphic

		onChanged.then(components) { update() }
		node.events.onGraphic.then(components) { update() }
		node.events.propertyChanged.then(components) { update() }
	}

	constructor(graphic: BitmapGraphic, preferredSize: Vector2d) : this(graphic, false) {
		node.placement.sizeMode = SizeMode.const(preferredSize)
	}

	constructor(graphic: BitmapGraphic) : this(graphic, true)

	constructor(bitmap: Bitmap, preferredSize: Vector2d) : this(BitmapGraphic(bitmap), false) {
		node.placement.sizeMode = SizeMode.const(preferredSize)
	}

	constructor(bitmap: Bitmap) : this(BitmapGraphic(bitmap), true)


	private fun update() {
		val graphic = node.graphic

		// With the dependency off, the node keeps whatever size mode it already has, such as the
		// constant size set by a preferred-size constructor.
		if (!scalingDependency) return
		if (graphic !is BitmapGraphic) return

		val scaling = graphic.scaling
		val bitmap = graphic.bitmap

		// No scaling and uniform scaling fix the size to the bitmap's pixels; for example, a 64x32
		// bitmap at uniform scale 0.5 gives a constant 32x16. The adaptive, stretch and 9-slice
		// scalings follow the view instead.
		node.placement.sizeMode = when (scaling) {
			is ScalingNone -> SizeMode.const(bitmap.size.toVector2d())
			is ScalingUniform -> SizeMode.const(bitmap.size.toVector2d() * scaling.scale)
			is ScalingAdaptive -> SizeMode.view
			is ScalingStretch -> SizeMode.view
			is Scaling9Slice -> SizeMode.view
		}
	}


}
