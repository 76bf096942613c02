/*
 * Keeps a group of boolean storage promises mutually exclusive: turning one on switches every
 * other off, and under ALWAYS_ONE turning off the last active one switches it back on.
 */
package fenrador.ui.util

import fenrador.misc.DisposableHolder
import fenrador.misc.disposeAll
import fenrador.signals.then
import fenrador.signals.collection.ObservableCollection
import fenrador.signals.concrete.StoragePromise

class BooleanGroupSelector(val variants:ObservableCollection<StoragePromise<Boolean>>, val behaviour: Behaviour) : DisposableHolder() {
	enum class Behaviour {
		ALWAYS_ONE,
		MAX_ONE,
	}

	init {
		restartObservers()
	}

	private fun restartObservers() {
		// Old subscriptions are disposed first, so a rebuild leaves no duplicate observers.
		components.disposeAll()
		// any change of the variant set rebuilds all observers
		variants.then(components, {
			restartObservers()
		}, {
			restartObservers()
		})
		variants.forEach { value ->
			value.then(components)	{on ->
				update(value, on)
			}
		}
	}

	private fun update(receiver:StoragePromise<Boolean>, on: Boolean) {
		if (on) {
			when (behaviour) {
				Behaviour.MAX_ONE,
				Behaviour.ALWAYS_ONE -> {
					variants.forEach {
						if (it != receiver) {
							it.set(false)
						}
					}
					return
				}
			}
		}

		if (!on) {
			when (behaviour) {
				// Every variant may be off at once.
				Behaviour.MAX_ONE -> {}
				Behaviour.ALWAYS_ONE -> {
					// If the only active variant is turned off, no true value is found and that
					// variant is set back to true.
					val active = variants.find { it.value }
					if (active == null) {
						receiver.set(true)
					}
					return
				}
			}
		}
	}
}
