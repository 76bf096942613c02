/*
 * Builds a titled panel: a title row holding a Text label sits above a container that holds the
 * caller's content node. Both rows are children of the frame's own node, stacked from the top by a
 * DividerLayout. The title row uses MaxChildrenOrViewDimension on its first axis and its
 * children's size on the second, while the content container takes the maximum size. The secondary
 * constructors set the title and may fix a constant size. applySkin gives both rows their
 * backgrounds and puts the skin's title text style on the title row.
 */
package fenrador.ui.component.frame

import fenrador.math.vector.Vector2d
import fenrador.ui.component.UISkinnedComponent
import fenrador.ui.component.text.Text
import fenrador.ui.core.ChildrenDimension
import fenrador.ui.core.MaxChildrenOrViewDimension
import fenrador.ui.core.SizeMode
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode
import fenrador.ui.layout.DividerLayout
import fenrador.ui.layout.Layout
import fenrador.ui.type.LayoutSide

class Frame(
	node: UINode = UINode(),
	val content: UINode = UINode(),
) : UISkinnedComponent<FrameSkin>(FrameSkin::class, node) {
	val label = Text("")
	private val contentContainer = UINode()
	private val titleContainer = UINode()

	init {
		// Only an unnamed node gets the default name, so a name the caller already set is kept.
		if (node.name == null) {
			node.name = "frame"
		}

		titleContainer += label
		contentContainer += content

		titleContainer.placement.sizeMode = SizeMode(MaxChildrenOrViewDimension, ChildrenDimension)
		contentContainer.placement.sizeMode = SizeMode.max

		node += titleContainer
		node += contentContainer
		node.layout = DividerLayout(LayoutSide.TOP)
	}

	constructor(constSize: Vector2d, title: String = "frame", content: UINode = UINode()) : this(UINode(), content) {
		// This runs after the primary init, so the label already exists and the title is written
		// straight to it.
		this.title = title
		node.placement.sizeMode = SizeMode.const(constSize)
	}

	constructor(title: String, contentLayout: Layout) : this(UINode(), UINode(layout = contentLayout)) {
		this.title = title
	}

	constructor(constSize: Vector2d, title: String, contentComponent: UIComponent) : this(constSize, title, contentComponent.node)

	var title: String
		get() = label.text
		set(value) {
			label.text = value
		}

	override fun applySkin(skin: FrameSkin) {
		titleContainer.graphic = skin.titleBack
		titleContainer.properties.set(skin.titleText)
		contentContainer.graphic = skin.contentBack
	}

}
