/*
 * Keeps a scrollable content node positioned inside a viewport node and works out how far the
 * content reaches past each edge. ScrollBound turns the viewport size and content bound into the
 * allowed range of positions. setContentPosition is the single place that moves the content,
 * records the clamped target and recomputes the edge indents. Dragging calls startDrag and then
 * stopDrag; releasing starts an animation that eases the content back to the clamped target
 * through setContentPosition.
 */
package fenrador.ui.component.scroll

import fenrador.math.interpolation.cosineInterpolate
import fenrador.math.interpolation.interpolateFunction
import fenrador.math.vector.Vector2d
import fenrador.signals.then
import fenrador.ui.component.animator.Animator
import fenrador.ui.core.SideIndents
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode
import fenrador.ui.layout.Bound
import kotlin.math.max

class ScrollerLogic(
	node: UINode,

	/**
	 *  Child (content) of this scrollBox
	 */
	val content: UINode,

	/**
	 *  If true- center content when small
	 */
	val centered: Boolean = false,
	) : UIComponent(node) {


	/**
	 * Allowed content positions for one viewport and content size; rebuilt on each request.
	 */
	class ScrollBound(
		val viewportSize: Vector2d, val contentBound: Bound,
		val centered: Boolean,
	) {
		val contentSize = contentBound.clientSize + contentBound.gap.size
		val delta = viewportSize - contentSize

		/**
		 * On each axis, content smaller than the viewport gets zero, or half the spare space when
		 * centered; larger content gets the negative overflow, e.g. viewport 100 and content 300
		 * give -200.
		 */
		val minPosition = Vector2d(if (delta.x >= 0) (if (centered) delta.x / 2 else 0.0) else delta.x, if (delta.y >= 0) (if (centered) delta.y / 2 else 0.0) else delta.y)
		val maxPosition = Vector2d.ZERO.upper(minPosition)
		/**
		 * Scrolling exists on an axis only when the range between min and max is not empty.
		 */
		val hasXScroll = minPosition.x < maxPosition.x
		val hasYScroll = minPosition.y < maxPosition.y
	}

	// animate on release
	private val normalizeAnimator = Animator(node, ::setContentPosition, Vector2d.interpolateFunction(cosineInterpolate))

	/**
	 * Distance the content reaches past each side, recomputed on every setContentPosition;
	 * ScrollerShadow reads it.
	 */
	private var idents = SideIndents.ZERO

	var contentPosition = Vector2d.ZERO
		private set

	var targetPosition = Vector2d.ZERO
		private set

	var isDragging = false
		private set


	init {
		node.events.onSize then components {
			refreshSize()
		}

		content.events.onChildrenSize then components {
			refreshSize()
		}

		node.events.propertyChanged then components {
			refreshSkin()
		}
	}

	val skin get() = node.properties.get(ScrollerSkin::class)

	fun getCurrentBound(): ScrollBound {
		return ScrollBound(node.placement.size, content.placement.bound, this.centered)
	}

	fun getIdents(): SideIndents {
		return idents
	}

	private fun refreshSkin() {
		val skin = this.skin ?: return
		this.normalizeAnimator.interpolator = skin.animationSettings.interpolator
	}

	/**
	 * The first call clamps the target to the new bounds; the second moves the content onto that
	 * target, so a resize snaps the content inside range.
	 */
	private fun refreshSize() {
		setContentPosition(contentPosition)
		setContentPosition(targetPosition)
	}

	fun startDrag() {
		isDragging = true
		stopNormalize()
	}

	fun stopDrag(fast: Boolean) {
		isDragging = false
		startNormalize(fast)
	}

	fun navigateToLeft() {
		val bound = getCurrentBound()
		setContentPosition(contentPosition.copy(x = bound.maxPosition.x))
	}

	fun navigateToRight() {
		val bound = getCurrentBound()
		setContentPosition(contentPosition.copy(x = bound.minPosition.x))
	}

	fun navigateToTop() {
		val bound = getCurrentBound()
		setContentPosition(contentPosition.copy(y = bound.maxPosition.y))
	}

	fun navigateToBottom() {
		val bound = getCurrentBound()
		setContentPosition(contentPosition.copy(y = bound.minPosition.y))
	}

	fun setContentPosition(position: Vector2d) {
		val bound = getCurrentBound()

		// Only the target is clamped; on scrollable axes the content may sit outside the range
		// while dragging.
		targetPosition = position.clamp(bound.minPosition, bound.maxPosition)

		val contentX = if (bound.hasXScroll) position.x else bound.maxPosition.x
		val contentY = if (bound.hasYScroll) position.y else bound.maxPosition.y

		contentPosition = Vector2d(contentX, contentY)

		// Example: min x -200, max x 0, content x -50 gives left 50 and right 150.
		val left = max(0.0, bound.maxPosition.x - contentPosition.x)
		val right = max(0.0, contentPosition.x - bound.minPosition.x)
		val top = max(0.0, bound.maxPosition.y - contentPosition.y)
		val bottom = max(0.0, contentPosition.y - bound.minPosition.y)

		idents = SideIndents(left, top, right, bottom)

		content.placement.setArea(contentPosition, bound.contentSize)
	}

	private fun stopNormalize() {
		normalizeAnimator.stop()
	}

	private fun startNormalize(fast: Boolean) {
		val distance = targetPosition - contentPosition

		if (distance.length() < 0.001) {
			return
		}

		val skin = this.skin ?: return

		if (fast) {
			// Skips 80% of the gap, e.g. content 50 and target 0 start the animation at 10, while
			// the duration still uses the full distance.
			contentPosition = targetPosition - distance.sign * distance.absoluteValue * 0.2
		}
		val duration = skin.animationSettings.durationByDest(distance.length())
		normalizeAnimator.start(contentPosition, targetPosition, duration)
	}

}
