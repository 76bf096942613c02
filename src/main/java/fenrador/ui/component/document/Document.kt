/*
 * Displays a text string as laid-out nodes. update parses `formatted` with DocumentParser, builds
 * positioned nodes with DocumentNodeFactory at the content node's size, and replaces the content
 * node's children with them. Rebuilds run on onChanged, content resize, property change and skin
 * application.
 */
package fenrador.ui.component.document

import fenrador.signals.then
import fenrador.signals.concrete.EmptySignal
import fenrador.ui.component.UISkinnedComponent
import fenrador.ui.core.UINode
import fenrador.ui.source.FontLink

class Document(value: String, node: UINode = UINode()) : UISkinnedComponent<DocumentSkin>(DocumentSkin::class, node) {
    val onChanged = EmptySignal()
    var text = value

    private var formatted = ""
    val content = UINode()

    init {
        if (node.name == null) {
            node.name = "document"
        }
        content.clippingContent = true
        node += content

        // Children get explicit areas from DocumentNodeFactory's setArea calls, so no layout is
        // set here.
        content.layout = null

        onChanged.then(components) {
            update()
        }

        content.events.onSize.then(components) {
            update()
        }

        node.events.propertyChanged.then(components) {
            update()
        }


        // Only here does `text` reach `formatted`, so an edit appears on the next frame; the
        // comparison stops unchanged text from being reparsed every frame.
        node.events.nextFrame.then(components) {
            if (formatted != text) {
                formatted = text
                update()
            }
        }
    }

    private fun updateFont() {
        val engine = engine ?: return
        val skin = skin ?: return
        val source = skin.textSkin.font.source
        if (source is FontLink) {
            engine.supplier.fontFromFile(source.file, source.size, formatted)
        }
    }

    private fun update() {
        val engine = engine ?: return
        val skin = skin ?: return

        // The content width is the wrap limit handed to the factory.
        val size = content.placement.size
        updateFont()
        val elements = DocumentParser.parse(formatted, skin)
        val nodes = DocumentNodeFactory.getNodes(engine, skin, elements, size)

        node.graphic = skin.back
        content.properties.set(skin.textSkin)
        content.children.clear()
        content.children += nodes
    }

    override fun applySkin(skin: DocumentSkin) {
        update()
    }
}
