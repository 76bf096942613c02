/*
 * Models one node of a UI tree, holding layout settings, an optional graphic, components and an
 * ordered list of children, with a link back to its parent. Every add, remove, move and singleton
 * call goes through the children list, whose hooks set or clear each child's parent, refuse
 * cycles, refresh properties and fire the parent event. Root and absolute position are worked out
 * by walking up the parent chain on each read.
 */
package fenrador.ui.core

import fenrador.input.PointerEvent
import fenrador.math.vector.Vector2d
import fenrador.misc.disposeAll
import fenrador.signals.collection.observableSetOf
import fenrador.signals.collection.observableUniqueListOf
import fenrador.signals.collection.ObservableMutableList
import fenrador.signals.collection.ObservableMutableSet
import fenrador.ui.attribute.HierarchicalStorage
import fenrador.ui.graphic.Graphic
import fenrador.ui.input.NodeEventDispatcher
import fenrador.ui.input.NodeInputDispatcher
import fenrador.ui.input.TouchCatcher
import fenrador.ui.input.TouchCatcherFactory
import fenrador.ui.layout.Align
import fenrador.ui.layout.Layout
import fenrador.ui.type.LayoutAlign

/**
 * The private constructor takes a SizeMode and LayoutAlign directly; the public constructors map a
 * fixed size with two aligns, or an align with a size mode, onto it.
 */
class UINode private constructor(
    sizeMode: SizeMode,
    align: LayoutAlign,
    layout: Layout?,
    name: String?,
    graphic: Graphic?,
    children: List<UINode>?,
) {
    var name: String? = null

    /**
     * Live-time event
     */
    val events = NodeEventDispatcher()

    /**
     * Define size according to parent size
     */
    var layout: Layout? by events.onLayout.observable(layout)

    /**
     * Drawable graphic
     */
    var graphic: Graphic? by events.onGraphic.observable(null)

    /**
     * Children nodes
     * Top priority child - last
     */
    val children = observableUniqueListOf<UINode>()

    /**
     * Control children order on draw
     */
    var directDrawChildren: Boolean = true

    /**
     * Forbidden draw over parent bound if "clippingContent" enabled on any of parents
     */
    var clippingContent = false

    val properties = HierarchicalStorage(this)

    /**
     * Builds the touch catcher for a pointer event
     */
    var touchFilterBuilder: (node: UINode, event: PointerEvent) -> TouchCatcher = TouchCatcherFactory::inside


    /**
     * Parent pointer allow for ...
     * 1) Get parent size/position
     * 2) Send event to parent
     */
    var parent: UINode? = null
        private set


    /**
     * Self layout information
     */
    val placement = Placement(this)

    /**
     * Calculator parent size/position
     */
    internal val layoutExecutor = LayoutCalculator(this)

    /**
     * Self components
     */
    internal val componentsSource = observableSetOf<UIComponent>()

    internal var inputsReceiver: NodeInputDispatcher? = null

    val components: Collection<UIComponent> get() = componentsSource

    val root: UINode get() = parent?.root ?: this

    /**
     * Adds up placement positions from the root down; e.g. a root at (10, 0) with a child at (5,
     * 5) gives the child (15, 5).
     */
    val absolutePosition: Vector2d get() = (parent?.absolutePosition ?: Vector2d.ZERO) + placement.position

    init {
        placement.sizeMode = sizeMode
        placement.align = align

        name?.let {
            this.name = name
        }

        graphic?.let {
            this.graphic = graphic
        }

        // These hooks are registered before the constructor's children are added, so those
        // children also get this node as parent; the checks skip the work when the parent link
        // already matches.
        this.children.then({ nextChild ->
            if (nextChild.parent != this) {
                setParent(this, nextChild)
            }
        }, { lastChild ->
            if (lastChild.parent == this) {
                setParent(null, lastChild)
            }
        })

        children?.also {
            this.children.addAll(children)
        }

        parent?.plusAssign(this)
    }

    constructor(
        constSize: Vector2d,
        horizontalAlign: Align = Align.CENTER,
        verticalAlign: Align = Align.CENTER,
        layout: Layout? = Layout.SCREEN,
        name: String? = null,
        graphic: Graphic? = null,
        children: List<UINode>? = null,
    ) : this(SizeMode.const(constSize), LayoutAlign(horizontalAlign, verticalAlign), layout, name, graphic, children)

    constructor(
        align: LayoutAlign = LayoutAlign.CENTER_CENTER,
        layout: Layout? = Layout.SCREEN,
        name: String? = null,
        graphic: Graphic? = null,
        children: List<UINode>? = null,
        sizeBehaviour: SizeMode = SizeMode.max
    ) : this(sizeBehaviour, align, layout, name, graphic, children)


    /**
     * Creates the dispatcher on first read and caches it in inputsReceiver, so a node that is
     * never queried holds no dispatcher.
     */
    val inputs: NodeInputDispatcher get() = getOrCreateInput()

    private fun getOrCreateInput(): NodeInputDispatcher {
        return inputsReceiver ?: NodeInputDispatcher().also {
            inputsReceiver = it
        }
    }

    private fun setParent(parent: UINode?, child: UINode) {
        // Walks from this node up through its ancestors; if the child is this node or one of them,
        // linking would form a cycle, so InvalidHierarchy is thrown before any state changes.
        if (checkContainsHierarchy(child)) throw InvalidHierarchy()

        child.parent = parent
        // Runs after the parent link is updated, so anything it triggers sees the new parent.
        child.properties.dispatchChanged()
        child.events.onParent.set(parent)
    }

    /**
     * Returns the first component of type T in the set's iteration order, or null when none
     * matches.
     */
    inline fun <reified T : Any> getComponent(): T? {
        components.forEach {
            if (it is T) return it
        }
        return null
    }

    private fun checkContainsHierarchy(value: UINode): Boolean {
        if (this == value) return true
        parent?.let { return it.checkContainsHierarchy(value) }
        return false
    }

    fun childrenOrdered(invert: Boolean = false): List<UINode> {
        // The stored order is returned when directDrawChildren equals !invert; e.g.
        // directDrawChildren false with invert false gives the reversed view, and with invert true
        // gives the stored order.
        return if (directDrawChildren == !invert) {
            children
        } else {
            children.asReversed()
        }
    }

    override fun toString(): String {
        val nickname = this.name

        // Recursively prefixes the parent's string, giving a dotted path such as root.panel.?
        // where ? marks a null or empty name.
        val prefix = parent?.let {
            "$it."
        } ?: ""

        val suffix = nickname?.ifEmpty {
            null
        } ?: "?"

        return "$prefix$suffix"
    }

    fun addChildren(vararg other: UINode) {
        children.addAll(other)
    }

    fun addChildren(vararg other: UIComponent) {
        children.addAll(other.map { it.node })
    }

    fun removeChildren(vararg other: UINode) {
        children.removeAll(other.toSet())
    }

    fun removeChildren(vararg other: UIComponent) {
        children.removeAll(other.map { it.node })
    }


    operator fun plusAssign(other: UINode) {
        addChildren(other)
    }

    operator fun minusAssign(other: UINode) {
        removeChildren(other)
    }


    operator fun plusAssign(other: UIComponent) {
        addChildren(other)
    }


    operator fun minusAssign(other: UIComponent) {
        removeChildren(other)
    }

    fun moveToFront() {
        val par = parent ?: return
        // The last child has top priority, so a node that is already last, or has no parent, is
        // left untouched.
        if (this == par.children.last()) return
        par.children.add(par.children.size - 1, this)
    }

    fun moveToBack() {
        val par = parent ?: return
        if (this == par.children.first()) return
        par.children.add(0, this)
    }

    fun singleton(value: UINode) {
        // Clearing first lets the remove hook detach every old child; only this node's own
        // components are disposed, not those of the removed children.
        children.clear()
        componentsSource.disposeAll()
        children.add(value)
    }

    fun singleton(value: UIComponent) {
        singleton(value.node)
    }

    companion object {
        /**
         * These extend Error, so handlers that catch only Exception do not intercept them.
         */
        class InvalidHierarchy : Error()

        class InvalidParentSize(val value: Vector2d) : Error()
        class InvalidParentPosition(val value: Vector2d) : Error()
    }
}
