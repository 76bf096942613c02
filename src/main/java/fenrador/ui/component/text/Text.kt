/*
 * Renders a string as a node with an optional offset shadow, rebuilding the graphics from the
 * current skin. Setting text, autoSize or wordWrap fires onChanged, which calls updateAll, and
 * applySkin calls it too. updateAll does nothing until a skin is present; then it loads the font
 * and builds a TextGraphic for the main child and, if the skin has shadow settings, another for
 * the shadow child.
 */
package fenrador.ui.component.text

import fenrador.math.vector.Vector2d
import fenrador.signals.then
import fenrador.signals.concrete.EmptySignal
import fenrador.ui.component.UISkinnedComponent
import fenrador.ui.core.SideIndents
import fenrador.ui.core.SizeMode
import fenrador.ui.core.UINode
import fenrador.ui.graphic.TextGraphic
import fenrador.ui.layout.Align
import fenrador.ui.source.FontLink

class Text(text: String, autoSize: Boolean, wordWrap: Boolean, node: UINode) :
    UISkinnedComponent<TextSkin>(TextSkin::class, node) {
    val onChanged = EmptySignal()
    var text by onChanged.observable(text)
    var autoSize by onChanged.observable(autoSize)
    var wordWrap by onChanged.observable(wordWrap)

    private val main = UINode()
    private val shadow = UINode()

    init {
        /**
         *  Text used like label in templates, default Node name used in pattern
         */
        if (node.name == null) node.name = "text"
        node += shadow
        node += main

        onChanged then components {
            updateAll()
        }

        // Reloads the font on property changes; loadFont returns early while there is no engine or
        // skin, or when the font source is not a FontLink.
        node.events.propertyChanged then components {
            loadFont()
        }
    }

    constructor(text: String, autoSize: Boolean = true, wrap: Boolean = false) : this(text, autoSize, wrap, UINode())

    /**
     * autoSize is passed as false, so updateAll never replaces this constant size.
     */
    constructor(text: String, constSize: Vector2d, wrap: Boolean = true) : this(text, false, wrap, UINode()) {
        node.placement.sizeMode = SizeMode.const(constSize)
    }

    private fun loadFont() {
        val engine = engine ?: return
        val skin = skin ?: return
        val link = skin.font.source as? FontLink ?: return
        engine.supplier.fontFromFile(link.file, link.size, text)
    }

    private fun updateAll() {
        val skin = skin ?: return
        loadFont()

        val graphic = TextGraphic(
            text,
            skin.font,
            skin.color,
            wordWrap,
            Align.MIN,
            Align.MIN,
            skin.bold,
            skin.italic,
            skin.underline,
        )

        main.graphic = graphic

        val shadowSettings = skin.shadow
        if (shadowSettings != null) {
            // Indents the shadow by the offset on two sides and by its negation on the other two,
            // so an offset of (2, 3) gives indents (2, 3, -2, -3).
            shadow.placement.gap = shadowSettings.offset.let { SideIndents(it.x, it.y, -it.x, -it.y) }

            shadow.graphic = TextGraphic(
                text,
                skin.font,
                shadowSettings.color,
                wordWrap,
                Align.MIN,
                Align.MIN,
                skin.bold,
                skin.italic,
                skin.underline,
            )
        } else {
            shadow.graphic = null
        }

        node.placement.gap = skin.gap

        if (autoSize) {
            // Measures against Double.MAX_VALUE in both components, then passes the bounds through
            // ceilToVector2i into a constant size.
            val bounds = graphic.font.calculateBounds(text, Vector2d(Double.MAX_VALUE), wordWrap)
            node.placement.sizeMode = SizeMode.const(bounds.ceilToVector2i().toVector2d())
        }
    }

    override fun applySkin(skin: TextSkin) {
        updateAll()
    }
}
