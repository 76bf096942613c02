/*
 * Gives access to the UI root node and the engine's drawer, clipboard and supplier.
 */
package fenrador.ui.engine

import fenrador.ui.core.UINode

interface UIManager {
	val root: UINode

	val drawer: Drawer
	val clipboard: Clipboard
	val supplier: Supplier
}
