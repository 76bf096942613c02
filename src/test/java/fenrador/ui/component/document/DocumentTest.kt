/*
 * Checks the tagged-text document. Tags change colour, font and size and place images and
 * clickable actions, and words wrap to the node's width. Each line's height comes from its own
 * items, and custom images and actions come from the skin. The parser nests tags, splits
 * whitespace and falls back to skin values.
 */
package fenrador.ui.component.document

import fenrador.headless.HeadlessEngine
import fenrador.math.color.Color
import fenrador.math.vector.Vector2d
import fenrador.ui.bitmap
import fenrador.ui.click
import fenrador.ui.component.button.TextLink
import fenrador.ui.component.image.Image
import fenrador.ui.component.text.Text
import fenrador.ui.core.UINode
import fenrador.ui.font
import fenrador.ui.frames
import fenrador.ui.graphic.BitmapGraphic
import fenrador.ui.graphic.ScalingStretch
import fenrador.ui.layout.Align
import fenrador.ui.pixel
import fenrador.ui.source.FontLink
import fenrador.ui.textSkin
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class DocumentTest {
    private val engine = HeadlessEngine(200, 120)
    /**
     * The first argument is null; the others are the text skin and the 16 by 16 size that images
     * without a size receive, as the parser checks show.
     */
    private val skin = DocumentSkin(null, engine.textSkin(16), Vector2d(16.0, 16.0))
    private val red = Color(1.0, 0.0, 0.0, 1.0)

    @Test
    fun `document lays out tagged text, images and actions wrapped to its width`() {
        var clicked = 0
        skin.customActions["go"] = { clicked++ }
        // Writes a blank 3 by 3 PNG to a temporary file for the image tag to load by absolute
        // path.
        val png = File.createTempFile("document", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB), "png", png)
        // This font file must exist on the machine running the test.
        val mono = "/usr/share/fonts/truetype/dejavu/DejaVuSansMono.ttf"
        val document = Document(
            "one two [color:ff0000]red[/color] [font:absolute@$mono]mono[/font] [size:24]big[/size] " +
                "[action:go:Go] [image:absolute@${png.path}:10:12]",
            UINode(Vector2d(120.0, 100.0), Align.MIN, Align.MIN),
        )
        document.skin = skin
        engine.root += document.node
        engine.frames(3)

        val nodes = document.content.children
        fun word(text: String) = nodes.mapNotNull { it.getComponent<Text>() }.single { it.text == text }
        assertEquals(skin.textSkin, word("one").skin)
        assertEquals(red, word("red").skin?.color)
        assertEquals(mono, (word("mono").skin?.font?.source as FontLink).file.name)
        assertEquals(24f, word("big").skin?.font?.size)
        // Every node's right edge stays within the 120-wide node, so the words wrapped.
        assertTrue(nodes.all { it.placement.position.x + it.placement.size.x <= 120.0 })
        val image = nodes.single { it.getComponent<Image>() != null }
        assertEquals(Vector2d(10.0, 12.0), image.placement.size)
        // The image takes the 10 by 12 size from its tag and lands on a lower line than the first
        // word.
        assertTrue(image.placement.position.y > word("one").node.placement.position.y)

        engine.click(nodes.single { it.getComponent<TextLink>() != null })
        assertEquals(1, clicked)
    }

    @Test
    fun `wrapping keeps each line to its own items and custom images are drawn`() {
        // Each call attaches another document to the same root and runs two frames before reading
        // its children.
        fun layout(text: String, width: Double): List<UINode> {
            val document = Document(text, UINode(Vector2d(width, 100.0), Align.MIN, Align.MIN))
            document.skin = skin
            engine.root += document.node
            engine.frames(2)
            return document.content.children
        }
        fun List<UINode>.word(text: String) = single { it.getComponent<Text>()?.text == text }.placement.position
        val font = engine.font(16)
        fun width(text: String) = font.calculateBounds(text, Vector2d(Double.MAX_VALUE), false).x
        val lineHeight = font.metrics.lineHeight

        // A width one unit wider than "Hello" leaves no room for the next word, so "world" starts
        // the second line at x 0, one line height down.
        assertEquals(Vector2d(0.0, lineHeight), layout("Hello world again", width("Hello") + 1.0).word("world"))

        val tall = layout("one two [size:24]BIG", width("one two ") + 1.0)
        assertEquals(Vector2d(0.0, 0.0), tall.word("one"))
        // "BIG" is size 24 but wraps, so the first line keeps the 16-size line height and BIG
        // starts exactly one such line down.
        assertEquals(Vector2d(0.0, lineHeight), tall.word("BIG"))

        skin.customImages["logo"] = BitmapGraphic(engine.bitmap(0xffff0000.toInt()), ScalingStretch())
        layout("[image:logo]", 100.0)
        // The document sits at the top-left and the custom image gets the default 16 by 16 size,
        // so pixel (8, 8) must show its red.
        assertEquals(0xffff0000.toInt(), engine.pixel(8, 8))
    }

    @Test
    fun `parser nests tags, splits at whitespace and falls back to the skin`() {
        val green = Color(0.0, 1.0, 0.0, 1.0)
        val parsed = DocumentParser.parse("[color:ff0000][color:00ff00]a[/color]b[/color][/color]c[size:x]d", skin)
        val colors = parsed.map { it as TextElement }.associate { it.text to it.color }
        // The inner colour applies to "a" and the outer to "b". The extra closing tag disturbs
        // nothing, and text after all tags falls back to white.
        assertEquals(mapOf("a" to green, "b" to red, "c" to Color.WHITE, "d" to Color.WHITE), colors)
        // An unparsable size leaves fontSize null.
        assertEquals(null, (parsed.last() as TextElement).fontSize)
        // Each whitespace character becomes its own element, so two spaces give two elements.
        assertEquals(listOf("a", " ", " ", "b", "\n", "c"), DocumentParser.parse("a  b\nc", skin).map { (it as TextElement).text })
        // An image without a size takes the skin's 16 by 16, and an unparsable height falls back
        // to 16 while width 32 stays. An action without a label gets "go" in both fields.
        assertEquals(
            listOf(ImageElement("p.png", Vector2d(16.0, 16.0)), ImageElement("p.png", Vector2d(32.0, 16.0)), ActionElement("go", "go")),
            DocumentParser.parse("[image:p.png][image:p.png:32:x][action:go]", skin),
        )
    }
}
