/*
 * Arranges tabs into a header strip of buttons and a content area that shows only the selected
 * tab's content. Tabs already in the observable list are wired at construction, and later
 * additions and removals are wired through list listeners. Each tab gets a TabVisibleLogic and a
 * switch listener. The BooleanGroupSelector is rebuilt over all switches to enforce the chosen
 * behaviour. A switch change calls refreshSelected, which swaps the content children. A property
 * change on the node reapplies the side's backgrounds, button skins, layout and selection.
 */
package fenrador.ui.component.tab

import fenrador.signals.then
import fenrador.signals.collection.ObservableMutableList
import fenrador.signals.collection.observableListOf
import fenrador.signals.collection.toObservableList
import fenrador.ui.core.SizeMode
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode
import fenrador.ui.layout.DividerLayout
import fenrador.ui.layout.LineLayout
import fenrador.ui.type.LayoutSide
import fenrador.ui.util.BooleanGroupSelector

/**
 *	Tab-menu, container with tabs
 */
class TabMenu<Tab : AbstractTab>(
	val buttonSide: LayoutSide,
	val behaviour: BooleanGroupSelector.Behaviour = BooleanGroupSelector.Behaviour.ALWAYS_ONE,
	val tabs: ObservableMutableList<Tab> = observableListOf(),
	node: UINode = UINode(),
) : UIComponent(node) {
	private var selector: BooleanGroupSelector? = null
	private val visibleLogics = HashMap<AbstractTab, TabVisibleLogic>()
	private val buttons = UINode()
	val header = UINode()
	val content = UINode()

	init {
		if (node.name == null) node.name = "tabMenu"
		header += buttons
		node.directDrawChildren = false
		node += header
		node += content
		refreshComponentLayout()


		// Tabs already in the list are wired here, and the listener below only covers later
		// additions and removals.
		tabs.forEach {
			addTab(it)
		}
		tabs.then(components, {
			addTab(it)
		}, {
			removeTab(it)
		})
		node.events.propertyChanged.then(components, {
			refreshSkin()
		})
	}

	private fun refreshComponentLayout() {
		node.layout = DividerLayout(buttonSide)
		buttons.layout = LineLayout(buttonSide.orientation().rotate())
		buttons.placement.sizeMode = SizeMode.children
	}

	private fun removeTab(tab: AbstractTab) {
		buttons.children -= tab.button
		content -= tab.content
		visibleLogics.remove(tab)?.dispose()
		rebuildSelector()
	}

	val skin: TabMenuSkin?
		get() {
			return node.properties.get(TabMenuSkin::class)
		}

	/**
	 * Returns the first tab in list order whose switch is on, or null if no switch is on.
	 */
	fun getSelectedTab(): Tab? {
		tabs.forEach {
			if (it.switch.value) {
				return it
			}
		}
		return null
	}

	private fun addTab(tab: Tab) {
		val visibleLogic = TabVisibleLogic(tab, buttons, content)
		visibleLogics[tab] = visibleLogic
		// Both the menu and the tab's visible logic hold this listener, so disposing the menu or
		// removing the tab ends it.
		val switchListener = visibleLogic.tab.switch.then {
			refreshSelected()
		}
		components += switchListener
		visibleLogic.components += switchListener
		rebuildSelector()
		refreshSkin()
	}

	private fun refreshSelected() {
		val selected = getSelectedTab()
		// Content is cleared first, so at most one tab's content stays attached.
		content.children.clear()
		if (selected != null) {
			content += selected.content
		}
		content.graphic = if (getSelectedTab() != null) {
			// Without a skin this returns from refreshSelected early, which leaves the content
			// graphic as it was.
			val skin = this.skin ?: return
			getSidedTabMenuSkin(skin).contentBack
		} else {
			null
		}
	}

	override fun dispose() {
		super.dispose()
		selector?.dispose()
	}


	/**
	 * Runs on every add and remove, so the selector is built over the current set of switches.
	 */
	private fun rebuildSelector() {
		selector?.dispose()
		selector = BooleanGroupSelector(tabs.map { it.switch }.toObservableList(), behaviour)
	}

	private fun getSidedTabMenuSkin(skin: TabMenuSkin): SidedTabMenuSkin {
		return when (buttonSide) {
			LayoutSide.TOP -> skin.top
			LayoutSide.BOTTOM -> skin.bottom
			LayoutSide.LEFT -> skin.left
			LayoutSide.RIGHT -> skin.right
		}
	}

	private fun refreshButtonSkin(tab: AbstractTab, skin: TabMenuSkin) {
		if (tab is ToggleTab) {
			val buttonSkin = getSidedTabMenuSkin(skin).button
			tab.toggle.node.properties.set(buttonSkin)

			if (tab.switch.value) {
				refreshSelected()
			}
		}

	}

	private fun refreshSkin() {
		// Nothing is applied until a TabMenuSkin is present in the node properties.
		val skin = this.skin ?: return

		val sideSkin = getSidedTabMenuSkin(skin)

		node.graphic = sideSkin.mainBack
		header.graphic = sideSkin.headerBack
		buttons.graphic = sideSkin.buttonsBack

		tabs.forEach {
			refreshButtonSkin(it, skin)
		}

		refreshComponentLayout()
		refreshSelected()

	}
}
