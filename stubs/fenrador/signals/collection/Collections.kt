// Stand-in for the maker's fenrador.signals module (not available): only the members this project calls.
package fenrador.signals.collection

import fenrador.signals.concrete.Signal
import fenrador.signals.concrete.Slot

/**
 * A collection that tells its listeners of every element added and removed.
 */
interface ObservableCollection<T> : Collection<T> {
    fun then(onAdd: (T) -> Unit, onRemove: (T) -> Unit): Slot
}

private class Changes<T> {
    val added = Signal<T>()
    val removed = Signal<T>()

    fun then(onAdd: (T) -> Unit, onRemove: (T) -> Unit): Slot {
        val addSlot = added.then(onAdd)
        val removeSlot = removed.then(onRemove)
        return Slot {
            addSlot.dispose()
            removeSlot.dispose()
        }
    }
}

open class ObservableMutableList<T> : AbstractMutableList<T>(), ObservableCollection<T> {
    protected val items = ArrayList<T>()
    private val changes = Changes<T>()

    override val size: Int get() = items.size

    override fun get(index: Int): T = items[index]

    override fun add(index: Int, element: T) {
        items.add(index, element)
        changes.added.set(element)
    }

    override fun removeAt(index: Int): T {
        val element = items.removeAt(index)
        changes.removed.set(element)
        return element
    }

    override fun set(index: Int, element: T): T {
        val old = items.set(index, element)
        changes.removed.set(old)
        changes.added.set(element)
        return old
    }

    override fun then(onAdd: (T) -> Unit, onRemove: (T) -> Unit): Slot = changes.then(onAdd, onRemove)
}

/**
 * Holds each element once: adding a present element moves it to the index, telling no listener.
 */
class ObservableUniqueList<T> : ObservableMutableList<T>() {
    override fun add(index: Int, element: T) {
        val present = items.indexOf(element)
        if (present < 0) {
            super.add(index, element)
        } else {
            items.removeAt(present)
            items.add(minOf(index, items.size), element)
        }
    }
}

class ObservableMutableSet<T> : AbstractMutableSet<T>(), ObservableCollection<T> {
    private val items = LinkedHashSet<T>()
    private val changes = Changes<T>()

    override val size: Int get() = items.size

    override fun add(element: T): Boolean {
        if (!items.add(element)) return false
        changes.added.set(element)
        return true
    }

    override fun iterator(): MutableIterator<T> = object : MutableIterator<T> {
        private val source = items.iterator()
        private var last: T? = null

        override fun hasNext() = source.hasNext()

        override fun next(): T = source.next().also { last = it }

        @Suppress("UNCHECKED_CAST")
        override fun remove() {
            source.remove()
            changes.removed.set(last as T)
        }
    }

    override fun then(onAdd: (T) -> Unit, onRemove: (T) -> Unit): Slot = changes.then(onAdd, onRemove)
}

fun <T> observableListOf(vararg elements: T) = ObservableMutableList<T>().apply { addAll(elements) }

fun <T> observableUniqueListOf(vararg elements: T) = ObservableUniqueList<T>().apply { addAll(elements) }

fun <T> observableSetOf(vararg elements: T) = ObservableMutableSet<T>().apply { addAll(elements) }

fun <T> Iterable<T>.toObservableList() = ObservableMutableList<T>().apply { addAll(this@toObservableList) }
