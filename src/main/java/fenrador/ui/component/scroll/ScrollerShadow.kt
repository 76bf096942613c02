/*
 * Draws a shadow strip along one side of a scroller, fading in as more content lies past that
 * side. Its own node does no layout and never catches touches, and holds one child that carries
 * the shadow graphic. Changes to the content's position or size, the node's size or its properties
 * all redraw it from the current skin and the edge indents of ScrollerLogic.
 */
package fenrador.ui.component.scroll

import fenrador.math.axis_aligned.Box2d
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.misc.clamp
import fenrador.signals.then
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode
import fenrador.ui.input.TouchCatcherFactory
import fenrador.ui.layout.DividerScheme
import fenrador.ui.layout.Orientation
import fenrador.ui.type.LayoutSide
import kotlin.math.min

class ScrollerShadow(
	val logic: ScrollerLogic,
	val content: UINode,
	val side: LayoutSide,
) : UIComponent(UINode()) {
	val skin get() = node.properties.get(ScrollerSkin::class)
	private val shadow = UINode()

	init {
		node.touchFilterBuilder = TouchCatcherFactory::never
		node.layout = null

		node += shadow

		content.events.onPosition then components {
			refreshShadow()
		}

		content.events.onSize then components {
			refreshShadow()
		}

		node.events.onSize then components {
			refreshShadow()
		}

		node.events.propertyChanged then components {
			refreshShadow()
		}
	}

	private fun refreshShadow() {
		// Without a skin the shadow keeps whatever graphic it had.
		val skin = this.skin ?: return

		val shadowSize = skin.shadowSize
		val shadowGraphic = skin.shadowGraphic

		if (shadowGraphic != null && shadowSize.greater(Vector2d.ZERO)) {
			// Opacity grows with the content hidden past this side, saturating at the shadow's size
			// along the side's orientation.
			val max = shadowSize.valueFromOrientation(side.orientation())
			val value = min(max, logic.getIdents().gapFromSide(side))
			val color = Vector4d(1.0, 1.0, 1.0, (value / max).clamp(0.0, 1.0))

			// The same graphic is rotated or mirrored so that it faces inward from each side.
			val graphic = when (side) {
				LayoutSide.LEFT -> shadowGraphic.copy(color = color)
				LayoutSide.TOP -> shadowGraphic.copy(color = color, turn90CW = 1)
				LayoutSide.RIGHT -> shadowGraphic.copy(color = color, flipX = true)
				LayoutSide.BOTTOM -> shadowGraphic.copy(color = color, turn90CW = -1)
			}

			// The child takes the primary area the divider scheme gives for this side within the
			// node's size.
			val scheme = DividerScheme.create(side, Box2d.byDimension(shadowSize, Vector2d(1e6)), null, node.placement.size)

			shadow.placement.setArea(scheme.primary.min, scheme.primary.dimension)
			shadow.graphic = graphic
		} else {
			shadow.graphic = null
		}
	}

	/**
	 * Picks the component that lies along the given orientation.
	 */
	private fun Vector2d.valueFromOrientation(orientation: Orientation): Double {
		return when (orientation) {
			Orientation.HORIZONTAL -> x
			Orientation.VERTICAL -> y
		}
	}
}
