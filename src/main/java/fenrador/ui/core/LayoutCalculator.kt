/*
 * Tracks whether a node's layout is stale and recomputes its children size on demand. Handlers
 * added in init set a dirty flag on this node, and some also set it on the parent's executor.
 * invalidateLayout does work only when that flag is set, and it stores the layout result in
 * childrenSize.
 */
package fenrador.ui.core

import fenrador.math.vector.Vector2d

class LayoutCalculator(val node: UINode) {
    private val events = node.events

    /**
     * Delegated to onChildrenSize's observable, starting at ZERO; only invalidateLayout writes it.
     */
    var childrenSize by events.onChildrenSize.observable(Vector2d.ZERO)
        private set

    private var dirtyLayout = false

    init {
        events.onSizeMode.then {
            invalidateRequest()
        }
        events.onChildrenSize.then {
            invalidateRequest()
        }
        events.onSize.then {
            invalidateRequest()
        }
        events.onParent.then {
            invalidateRequest()
        }
        events.onLayout.then {
            invalidateRequest()
        }



        // Only size mode, children size, border, size and align changes reach the parent; parent
        // and layout changes mark just this node.
        events.onSizeMode.then {
            invalidateParentRequest()
        }
        events.onChildrenSize.then {
            invalidateParentRequest()
        }

        events.onBorder.then {
            invalidateParentRequest()
        }
        events.onSize.then {
            invalidateParentRequest()
        }
        events.onAlign.then {
            invalidateParentRequest()
        }

        // Both callbacks passed to children.then mark this node dirty, so changes to the child
        // list force a relayout.
        node.children.then({
            invalidateRequest()
        }, {
            invalidateRequest()
        })

    }


    internal fun invalidateRequest() {
        dirtyLayout = true
    }

    internal fun invalidateParentRequest() {
        // With no parent, or a parent whose layoutExecutor is null, nothing is marked.
        node.parent?.layoutExecutor?.invalidateRequest()
    }

    internal fun invalidateLayout() {
        if (!dirtyLayout) return
        // The flag is cleared before the update, so a repeat call with no new request returns at
        // once.
        dirtyLayout = false


        val layout = node.layout
        if (layout == null) {
            childrenSize = Vector2d.ZERO
        } else {
            val calculatedChildrenSize = layout.update(node.children.map {
                it.placement
            }, node.placement.size)
            // A null update result, like a missing layout, gives ZERO.
            childrenSize = calculatedChildrenSize ?: Vector2d.ZERO
        }

    }
}
