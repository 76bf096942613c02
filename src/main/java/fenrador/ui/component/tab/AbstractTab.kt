/*
 * Describes a tab as a boolean switch plus its button and content nodes.
 */
package fenrador.ui.component.tab

import fenrador.signals.concrete.StoragePromise
import fenrador.ui.core.UINode

interface AbstractTab {
	val switch: StoragePromise<Boolean>
	val button: UINode
	val content: UINode
}
