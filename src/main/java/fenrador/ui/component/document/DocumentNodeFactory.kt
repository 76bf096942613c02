/*
 * Turns parsed elements into positioned nodes in one pass run by the constructor. Each element is
 * measured and handed to pushItem, which wraps when the item would pass size.x and collects nodes
 * on `line`. popLine centres a line's nodes vertically within its tallest item and moves them to
 * `output`. The pen `offset`, the line size and the flags are shared state across these calls, so
 * elements must be pushed in document order.
 */
package fenrador.ui.component.document

import fenrador.math.vector.Vector2d
import fenrador.ui.component.button.TextLink
import fenrador.ui.component.image.Image
import fenrador.ui.component.text.Text
import fenrador.ui.component.text.TextSkin
import fenrador.ui.core.SizeMode
import fenrador.ui.core.UINode
import fenrador.ui.engine.Supplier
import fenrador.ui.engine.UIManager
import fenrador.ui.font.Font
import fenrador.ui.graphic.TextGraphic
import fenrador.ui.layout.Align
import fenrador.ui.source.FontLink

class DocumentNodeFactory(engine: UIManager, val skin: DocumentSkin, elements: List<Element>, val size: Vector2d) {
    /**
     * The offset is the item's top-left as pushed; popLine adds the vertical centring.
     */
    class ItemInfo(val offset: Vector2d, val node: UINode)

    var line: MutableList<ItemInfo> = ArrayList()
    val output: MutableList<UINode> = ArrayList()
    val drawer = engine.drawer
    val supplier = engine.supplier

    /**
     * Pen position: x grows by each item's width, y grows by the line height on nextLine.
     */
    var offset = Vector2d.ZERO

    /**
     * Component-wise maximum of the item sizes on the current line; its y is the line height.
     */
    var maxSizeForLine = Vector2d.ZERO

    var isFirstRow = false
    var isFirstColumn = false
    /**
     * Set after an explicit newline and cleared when a line wraps.
     */
    var hasLineEndSymbol = false

    private fun pushElement(element: Element) {
        isFirstRow = offset.y == 0.0
        isFirstColumn = offset.x == 0.0

        if (element is ActionElement) {
            // The width limit of Double.MAX_VALUE measures the link text without wrapping, and the
            // node is fixed to that size.
            val bounds = skin.textSkin.font.calculateBounds(element.text, Vector2d(Double.MAX_VALUE), true)
            val action = TextLink(element.text, skin.getAction(element.action))
            action.node.placement.sizeMode = SizeMode.const(bounds)
            pushItem(bounds, action.node)
        } else if (element is ImageElement) {
            val bitmap = skin.getImage(supplier, element.source)
            pushItem(element.size, Image(bitmap, element.size).node)
        } else if (element is TextElement) {
            val font = getFont(supplier, element, skin.textSkin)

            // An empty line still advances: with a line height of 20, a second "\n" in a row moves
            // offset.y down by 20.
            if (element.text == "\n") {
                maxSizeForLine = maxSizeForLine.upper(Vector2d(0.0, font.metrics.lineHeight))
                nextLine()
                hasLineEndSymbol = true
                return
            }

            val isWhitespace = element.text.length == 1 && element.text.first().isWhitespace()
            // A lone space at the start of a later line is dropped; after an explicit newline it
            // is kept. (A space never wraps, see pushItem, so it never opens a wrapped line.)
            if (isWhitespace && !isFirstRow && isFirstColumn && !hasLineEndSymbol) {
                return
            }

            // The graphic is only used for measuring, so a space still advances the pen by its
            // width.
            val graphic = TextGraphic(element.text, font, element.color ?: skin.textSkin.color, false, Align.MIN, Align.MIN)
            val itemSize = graphic.font.calculateBounds(graphic)

            val node = if (isWhitespace) {
                null
            } else {
                val component = Text(element.text, itemSize)
                val customSkin = skin.textSkin.copy(
                    font = getFont(supplier, element, skin.textSkin),
                    color = element.color ?: skin.textSkin.color
                )
                // Properties are set only when this element's font or colour differs from the
                // document's text skin.
                if (customSkin != skin.textSkin) {
                    component.node.properties.set(customSkin)
                }
                component.node
            }

            pushItem(itemSize, node)
        } else {
            throw Error("Unsupported element: $element")
        }
    }

    private fun popLine() {
        line.forEach {
            val itemSize = it.node.placement.bound.clientSize
            it.node.placement.setArea(
                offset = it.offset + Vector2d(0.0, ((maxSizeForLine.y - itemSize.y) / 2.0)).round(),
                size = itemSize,
            )
            output += it.node
        }
        line.clear()
    }

    private fun nextLine() {
        popLine()
        // x resets to 0 and y moves down by the finished line's height.
        offset = Vector2d(0.0, offset.y + maxSizeForLine.y)
        maxSizeForLine = Vector2d.ZERO
    }

    private fun pushItem(itemSize: Vector2d, itemNode: UINode?) {
        // The first item on a line never wraps, even when wider than size.x, which avoids an
        // endless empty line. Nor does a space (no node): it overflows its line, and the next
        // word wraps.
        val hasCollision = itemSize.x + offset.x > size.x && !isFirstColumn && itemNode != null
        if (hasCollision) {
            nextLine()
            hasLineEndSymbol = false
        }
        // This is taken after any wrap, so a wrapped item is placed at x 0.
        val itemOffset = offset
        maxSizeForLine = maxSizeForLine.upper(itemSize)
        offset += itemSize.xAxis

        if (itemNode != null) {
            line.add(ItemInfo(itemOffset, itemNode))
        }
    }

    companion object {
        fun getFont(supplier: Supplier, element: TextElement, textSkin: TextSkin): Font {
            // The element's font name and size override the skin font; the skin's source must be a
            // FontLink or the cast throws.
            val fontLink = textSkin.font.source as FontLink

            val fontFile = element.fontName?.let {
                DocumentParser.parseFileName(it)
            } ?: fontLink.file

            val fontSize = element.fontSize ?: fontLink.size

            return supplier.fontFromFile(fontFile, fontSize)
        }

        fun getNodes(engine: UIManager, skin: DocumentSkin, elements: List<Element>, size: Vector2d): List<UINode> {
            return DocumentNodeFactory(engine, skin, elements, size).output
        }
    }

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so this block must
     * stay below every field it uses.
     */
    init {
        elements.forEach {
            pushElement(it)
        }
        // Flushes the last line, which has no trailing wrap or newline to pop it.
        popLine()

    }


}
