/*
 * Turns mouse-wheel and touch-drag input into content moves on a shared ScrollerLogic. A wheel
 * step wraps a single move in startDrag and stopDrag(true), unless a drag is already running. A
 * touch down records an offset and starts a drag, then listens on the root for drags and the
 * release. Those listeners go into movingComponents and are disposed on release, so they last for
 * one gesture only.
 */
package fenrador.ui.component.scroll

import fenrador.input.MouseWheel
import fenrador.input.TouchDown
import fenrador.input.TouchDragged
import fenrador.input.TouchUp
import fenrador.math.vector.Vector2d
import fenrador.misc.Disposable
import fenrador.misc.disposeAll
import fenrador.misc.mutableDisposableListOf
import fenrador.signals.then
import fenrador.ui.core.UIComponent

class ScrollerInput(val logic: ScrollerLogic) : UIComponent(logic.node) {
     /**
      * Holds the content position minus the cursor position at the press. Adding it to a later
      * cursor position keeps the content fixed under the pointer. For example, content at (0,0)
      * pressed at (50,50) gives (-50,-50), and a cursor at (50,30) then puts the content at
      * (0,-20).
      */
     private var startOffset = Vector2d.ZERO

    internal val movingComponents: MutableList<Disposable> = mutableDisposableListOf()

    init {
        node.inputs.onMouseWheel.then(components) {
            val bound = logic.getCurrentBound()
            val factor = it.wheel.y
            // If the bound allows scrolling on both axes, the wheel does nothing.
            if (bound.hasXScroll && bound.hasYScroll) {
                return@then
            }

            val alreadyDragging = logic.isDragging
            if (!alreadyDragging) {
                logic.startDrag()
            }
            // With a single scroll axis, the vertical wheel value moves whichever axis can scroll.
            // A factor of 1 shifts the content by -100 on that axis.
            if (bound.hasXScroll) {
                logic.setContentPosition(logic.contentPosition - Vector2d(factor * 100, .0))
            } else {
                logic.setContentPosition(logic.contentPosition - Vector2d(.0, factor * 100))
            }

            if (!alreadyDragging) {
                logic.stopDrag(true)
            }
        }

        node.inputs.onTouchDown.then(components) {
            firstCursorPosition(it.position)

            // These listeners are on the root, so dragging past the scroller's edges is still
            // tracked.
            node.root.inputs.onTouchDragged.then(movingComponents) {
                nextCursorPosition(it.position)
            }

            node.root.inputs.onTouchUp.then(movingComponents) {
                // This disposes both gesture listeners, including the one running now, before the
                // final position is applied.
                movingComponents.disposeAll()

                nextCursorPosition(it.position)
                logic.stopDrag(false)
            }
        }
    }

    private fun firstCursorPosition(cursorPosition: Vector2d) {
        startOffset = logic.contentPosition - cursorPosition
        logic.startDrag()
    }

    internal fun nextCursorPosition(cursorPosition: Vector2d) {
        logic.setContentPosition(startOffset + cursorPosition)
    }
}
