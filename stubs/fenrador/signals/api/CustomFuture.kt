// Stand-in for the maker's fenrador.signals module (not available): only the members this project calls.
package fenrador.signals.api

/**
 * Something to subscribe to: `then` adds a listener and returns its subscription.
 */
interface CustomFuture<Listener, S> {
    infix fun then(listener: Listener): S
}
