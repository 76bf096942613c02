/*
 * Routes raw input from an InputDispatcher into a UINode tree. For a pointer event,
 * catchPointerEvent finds the deepest accepting node, cursor focus is updated, a TouchDown also
 * updates selection, and then the event bubbles from that node up to the root. Key events go to
 * the nodes held by touchSelectController, or to the root when it holds none. The two
 * ContinuousEventController fields are the only state kept between events.
 */
package fenrador.ui.input

import fenrador.input.InputDispatcher
import fenrador.input.InputEvent
import fenrador.input.KeyDown
import fenrador.input.KeyEvent
import fenrador.input.KeyTyped
import fenrador.input.KeyUp
import fenrador.input.MouseMove
import fenrador.input.MouseWheel
import fenrador.input.PointerEvent
import fenrador.input.TouchDown
import fenrador.input.TouchDragged
import fenrador.input.TouchUp
import fenrador.math.vector.Vector2d
import fenrador.ui.core.UINode

class UIInputDispatcher(val root: UINode, val dispatcher: InputDispatcher) {
	val cursorFocusController = ContinuousEventController()
	val touchSelectController = ContinuousEventController()

	init {
		dispatcher.onKeyDown.then { dispatchKeyEvent(it) }
		dispatcher.onKeyUp.then { dispatchKeyEvent(it) }
		dispatcher.onKeyTyped.then { dispatchKeyEvent(it) }
		dispatcher.onTouchUp.then { dispatchTouchEvent(it) }
		dispatcher.onTouchDragged.then { dispatchTouchEvent(it) }
		dispatcher.onTouchDown.then { dispatchTouchEvent(it) }
		dispatcher.onMouseWheel.then { dispatchTouchEvent(it) }
		dispatcher.onMouseMove.then { dispatchTouchEvent(it) }
	}

	private fun dispatchTouchEvent(event: PointerEvent): Boolean {
		val position = event.position

		// Falling back to root means every pointer event has a target, even when no node accepts
		// it.
		val caught = catchPointerEvent(root, event) ?: root

		// Focus and selection are updated before the event is delivered, so receivers see the new
		// state while handling it.
		setupHierarchyFocus(caught, position)

		if (event is TouchDown) {
			setupHierarchySelect(caught, position)
		}

		sendHierarchyPointerEvent(caught, event)

		if (isDebugMode) {
			if (event is TouchDown || event is TouchUp) {
				println("$event => $caught => ${event.captured}")
			}
		}
		// The event is also reported as captured whenever cursorFocusController holds more than
		// one node.
		event.captured = event.captured || cursorFocusController.items().size > 1


		return event.captured
	}

	private fun dispatchKeyEvent(event: KeyEvent): Boolean {
		// Keyboard routing follows touch selection, so a node gets key events only after a
		// TouchDown selected it or setFocusIfEmpty added it.
		var keyCatcherList = touchSelectController.items()

		if (keyCatcherList.isEmpty()) {
			keyCatcherList = listOf(root)
		}

		if (isDebugMode) {
			println("$event => ${keyCatcherList.last()}")
		}

		// Every listed node gets the event, not only the last one printed in debug mode.
		keyCatcherList.forEach {
			sendKeyboardEvent(it, event)
		}


		return event.captured
	}

	private fun sendKeyboardEvent(node: UINode, inputEvent: InputEvent) {
		val receiver = node.inputsReceiver ?: return
		// Any event that is not KeyTyped, KeyDown or KeyUp throws an Error.
		when (inputEvent) {
			is KeyTyped -> receiver.onKeyTyped.set(inputEvent)
			is KeyDown -> receiver.onKeyDown.set(inputEvent)
			is KeyUp -> receiver.onKeyUp.set(inputEvent)
			else -> throw Error("Unsupported event: $inputEvent")
		}
	}

	private fun setupHierarchySelect(node: UINode, position: Vector2d) {
		// The first callback clears onTouchFocused with null; the second sets a TouchFocused
		// carrying the press position.
		touchSelectController.action(node, { self ->
			self.inputsReceiver?.onTouchFocused?.set(null)
		}, { self ->
			self.inputsReceiver?.onTouchFocused?.set(TouchFocused(self, position))
		})
	}

	private fun setupHierarchyFocus(node: UINode, position: Vector2d) {
		cursorFocusController.action(node, { self ->
			self.inputsReceiver?.onMouseFocused?.set(null)
		}, { self ->
			self.inputsReceiver?.onMouseFocused?.set(MouseFocused(self, position))
		})
	}

	/**
	 * Delivers to the caught node first, then to each ancestor in turn up to the root.
	 */
	private fun sendHierarchyPointerEvent(node: UINode, pointerEvent: PointerEvent) {
		sendPointerEvent(node, pointerEvent)

		val parent = node.parent

		if (parent != null) {
			sendHierarchyPointerEvent(parent, pointerEvent)
		}
	}

	private fun sendPointerEvent(node: UINode, pointerEvent: PointerEvent) {
		val receiver = node.inputsReceiver ?: return
		when (pointerEvent) {
			is MouseMove -> receiver.onMouseMove.set(pointerEvent)
			is MouseWheel -> receiver.onMouseWheel.set(pointerEvent)
			is TouchDown -> receiver.onTouchDown.set(pointerEvent)
			is TouchDragged -> receiver.onTouchDragged.set(pointerEvent)
			is TouchUp -> receiver.onTouchUp.set(pointerEvent)
			else -> throw Error("Unsupported event: $pointerEvent")
		}
	}

	/**
	 * Depth-first search: children from childrenOrdered(true) are tried before the node, and the
	 * first match is returned, so an accepting child wins over its parent.
	 */
	private fun catchPointerEvent(node: UINode, event: PointerEvent): UINode? {
		val catcher = node.touchFilterBuilder(node, event)

		// When children is false the whole subtree is skipped, even if a child would accept the
		// position.
		if (catcher.children) {
			node.childrenOrdered(true).forEach {
				val found = catchPointerEvent(it, event)
				if (found != null) return found
			}
		}
		if (catcher.self) {
			return node
		}

		return null
	}

	/**
	 * Acts only when the node's onTouchFocused already holds a value and the node is not yet among
	 * the selected items; it then selects it with position ZERO.
	 */
	fun setFocusIfEmpty(node: UINode) {
		val focusEvent = node.inputs.onTouchFocused.value
		if (focusEvent != null) {
			if (touchSelectController.items().contains(node)) return
			setupHierarchySelect(node, Vector2d.ZERO)
		}
	}

	companion object {
		/**
		 * When true, touch presses, releases and key events are printed with their chosen target.
		 */
		var isDebugMode: Boolean = false
	}
}
