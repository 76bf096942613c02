// Stand-in for the maker's fenrador.signals module (not available): only the members this project calls.
package fenrador.signals

import fenrador.misc.Disposable
import fenrador.misc.DisposableBinding
import fenrador.signals.api.CustomFuture
import fenrador.signals.collection.ObservableCollection
import fenrador.signals.concrete.StoragePromise

/**
 * Subscribes and keeps the subscription in components, so disposing them unsubscribes; callers may
 * hand the components on as a read-only Collection, and they are still the holder's mutable list.
 */
fun <L> CustomFuture<L, out Disposable>.then(components: Collection<Disposable>, listener: L) {
    (components as MutableCollection<Disposable>) += then(listener)
}

infix fun <L> CustomFuture<L, out Disposable>.then(binding: DisposableBinding<L>) = then(binding.components, binding.listener)

@JvmName("thenSignal")
fun <L> then(signal: CustomFuture<L, out Disposable>, components: MutableCollection<Disposable>, listener: L) =
    signal.then(components, listener)

fun <T> ObservableCollection<T>.then(components: MutableCollection<Disposable>, onAdd: (T) -> Unit, onRemove: (T) -> Unit) {
    components += then(onAdd, onRemove)
}

@JvmName("thenCollection")
fun <T> then(collection: ObservableCollection<T>, components: MutableCollection<Disposable>, onAdd: (T) -> Unit, onRemove: (T) -> Unit) =
    collection.then(components, onAdd, onRemove)

fun StoragePromise<Boolean>.switch_() {
    set(!value)
}
