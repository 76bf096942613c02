/*
 * Assembles an editable text field from a TextInput, driven by TextInputLogic on its own receiver
 * node, plus a helper Text label. Whenever the text changes or a skin is applied, refresh shows
 * the helper text in the helper skin while the input is empty and clears it otherwise. If onInput
 * is given, it receives the text emitted on Enter.
 */
package fenrador.ui.component.texteditor

import fenrador.signals.then
import fenrador.ui.component.UISkinnedComponent
import fenrador.ui.component.text.Text
import fenrador.ui.core.ChildrenDimension
import fenrador.ui.core.ConstDimension
import fenrador.ui.core.MaxChildrenOrViewDimension
import fenrador.ui.core.SizeMode
import fenrador.ui.core.UINode
import fenrador.ui.input.TouchCatcherFactory

class TextEditor(preferredWidth: Double?, defaultText: String, val helperText: String, node: UINode = UINode(), onInput: ((String) -> Unit)? = null) :
    UISkinnedComponent<TextEditorSkin>(TextEditorSkin::class, node) {

    val receiverNode = UINode()
    val logic = TextInputLogic(
        Text(defaultText, false, false),
        receiverNode
    )
    val helperComponent = Text(helperText)
    val inputComponent = TextInput(logic, receiverNode)

    val text: String
        get() = inputComponent.logic.onText.value

    init {
        if (node.name == null) node.name = "textEditor"

        // A given width fixes the input's width; otherwise it takes the larger of its children and
        // the view; height always follows the children.
        if (preferredWidth != null) {
            setPreferredWidth(preferredWidth)
        } else {
            setMaxWidth()
        }

        // The helper label is set to never catch touches.
        helperComponent.node.touchFilterBuilder = TouchCatcherFactory::never


        node += inputComponent
        node += helperComponent

        inputComponent.logic.onText.then(components) {
            refresh()
        }
        if (onInput != null) {
            inputComponent.logic.onEnter.then(components) { onInput(it) }
        }

    }

    fun setPreferredWidth(value: Double) {
        inputComponent.node.placement.sizeMode = SizeMode(
            ConstDimension(value),
            ChildrenDimension
        )
    }

    fun setMaxWidth() {
        inputComponent.node.placement.sizeMode = SizeMode(
            MaxChildrenOrViewDimension,
            ChildrenDimension
        )
    }

    private fun refresh() {
        // Without a skin nothing changes; applySkin runs refresh again once one arrives.
        val currentSkin = skin ?: return

        if (text.isEmpty()) {
            helperComponent.node.properties.set(currentSkin.helper)
            helperComponent.text = helperText
        } else {
            helperComponent.node.properties.set(currentSkin.input)
            helperComponent.text = ""
        }
    }

    override fun applySkin(skin: TextEditorSkin) {
        refresh()
    }
}
