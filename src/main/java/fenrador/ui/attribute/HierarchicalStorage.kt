/*
 * Holds values on a node keyed by class plus an optional name, and lookups fall back to ancestor
 * nodes. Any change that adds, replaces or removes a value fires propertyChanged on this node and,
 * recursively, on every descendant, so inheriting children can re-read.
 */
package fenrador.ui.attribute

import fenrador.ui.core.UINode
import kotlin.reflect.KClass

class HierarchicalStorage(val node: UINode) {
    private val table: MutableMap<KClass<*>, MutableMap<String?, Any>> = mutableMapOf()

    /**
     * Keys by the runtime class of value, so get must ask for that exact class, not a supertype.
     */
    fun <T : Any> set(value: T, name: String? = null) {
        set(value::class, value, name)
    }

    fun <T : Any> set(key: KClass<out T>, value: T, name: String? = null) {
        val previousValue = table.getOrPut(key) { mutableMapOf() }.put(name, value)

        // Equality uses equals, so writing an equal value fires nothing; a null name is its own
        // slot.
        if (previousValue != value) {
            dispatchChanged()
        }
    }

    fun <T : Any> unset(value: T, name: String? = null) {
        unset(value::class, name)
    }

    fun <T : Any> unset(key: KClass<out T>, name: String? = null) {
        val map = table[key] ?: return

        if (map.remove(name) != null) {
            dispatchChanged()
        }

        // Empty inner maps are dropped so table keeps only classes that still hold values.
        if (map.isEmpty()) {
            table.remove(key)
        }
    }


    operator fun <T : Any> get(kClass: KClass<T>, name: String? = null): T? {
        table[kClass]?.get(name)?.let { return it as T }
        // not stored here: look it up in the parent node's storage
        val parent = node.parent ?: return null
        return parent.properties[kClass, name]
    }

    fun dispatchChanged() {
        node.events.propertyChanged.set()
        node.children.forEach {
            it.properties.dispatchChanged()
        }
    }
}
