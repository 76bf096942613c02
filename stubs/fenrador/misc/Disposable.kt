// Stand-in for the maker's fenrador.misc module (not available): only the members this project calls.
package fenrador.misc

interface Disposable {
    fun dispose()
}

/**
 * A list of subscriptions; `components { listener }` pairs it with a listener for the infix `signal then`.
 */
class DisposableList : MutableList<Disposable> by ArrayList() {
    operator fun <L> invoke(listener: L) = DisposableBinding(this, listener)
}

class DisposableBinding<L>(val components: MutableCollection<Disposable>, val listener: L)

open class DisposableHolder : Disposable {
    val components = mutableDisposableListOf()

    override fun dispose() {
        components.disposeAll()
    }
}

fun mutableDisposableListOf() = DisposableList()

/**
 * Empties the collection, then disposes what it held, so a disposal may touch the collection again.
 */
fun MutableCollection<out Disposable>.disposeAll() {
    val snapshot = toList()
    clear()
    snapshot.forEach { it.dispose() }
}
