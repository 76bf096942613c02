// Stand-in for the maker's fenrador.signals module (not available): only the members this project calls.
package fenrador.signals.concrete

import fenrador.misc.Disposable
import fenrador.signals.api.CustomFuture
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Slot(private val onDispose: () -> Unit) : Disposable {
    var active = true
        private set

    override fun dispose() {
        if (!active) return
        active = false
        onDispose()
    }
}

/**
 * Listeners of one signal; a dispatch calls a snapshot of them, skipping those disposed meanwhile.
 */
open class Listeners<L> : CustomFuture<L, Slot> {
    private val entries = ArrayList<Pair<Slot, L>>()

    override fun then(listener: L): Slot {
        lateinit var entry: Pair<Slot, L>
        entry = Slot { entries.remove(entry) } to listener
        entries += entry
        return entry.first
    }

    protected fun dispatch(call: (L) -> Unit) {
        entries.toList().forEach { (slot, listener) ->
            if (slot.active) call(listener)
        }
    }
}

interface Promise<T> : CustomFuture<(T) -> Unit, Slot> {
    fun set(value: T)
}

interface StorageFuture<T> : CustomFuture<(T) -> Unit, Slot> {
    val value: T
}

interface StoragePromise<T> : StorageFuture<T>, Promise<T>

/**
 * A property whose every change calls onChange with the new value.
 */
class ObservableProperty<V>(private var current: V, private val onChange: (V) -> Unit) : ReadWriteProperty<Any?, V> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): V = current

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        if (current == value) return
        current = value
        onChange(value)
    }
}

open class Signal<T> : Listeners<(T) -> Unit>(), Promise<T> {
    override fun set(value: T) {
        dispatch { it(value) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <V> observable(initial: V): ReadWriteProperty<Any?, V> = ObservableProperty(initial) { set(it as T) }
}

class EmptySignal : Listeners<() -> Unit>() {
    fun set() {
        dispatch { it() }
    }

    fun <V> observable(initial: V): ReadWriteProperty<Any?, V> = ObservableProperty(initial) { set() }
}

/**
 * Holds a value and notifies only when it changes.
 */
class StorageSignal<T>(initial: T) : Listeners<(T) -> Unit>(), StoragePromise<T> {
    override var value: T = initial
        set(next) {
            if (field == next) return
            field = next
            dispatch { it(next) }
        }

    override fun set(value: T) {
        this.value = value
    }
}
