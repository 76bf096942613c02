/*
 * Builds a 640 by 480 headless UI with a framed column holding a text, a progress bar and a text
 * editor. It then touches the editor, types keys and saves the rendered frame as a PNG before
 * printing the editor's text. Skins go on the root's properties first so every component created
 * later finds them. Frames run before the touch so the editor's input node has a laid-out position
 * and size. They run again before the image is written.
 */
package fenrador.ui.example

import fenrador.headless.HeadlessEngine
import fenrador.input.KeyTyped
import fenrador.input.TouchDown
import fenrador.input.TouchUp
import fenrador.math.color.Color
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.ui.component.frame.Frame
import fenrador.ui.component.frame.FrameSkin
import fenrador.ui.component.progress.ProgressBar
import fenrador.ui.component.progress.ProgressBarSkin
import fenrador.ui.component.progress.SidedProgressBarSkin
import fenrador.ui.component.text.Text
import fenrador.ui.component.text.TextSkin
import fenrador.ui.component.texteditor.TextCursorSkin
import fenrador.ui.component.texteditor.TextEditor
import fenrador.ui.component.texteditor.TextEditorSkin
import fenrador.ui.component.texteditor.TextInputSkin
import fenrador.ui.core.SideIndents
import fenrador.ui.core.UINode
import fenrador.ui.graphic.ColoredGraphic
import fenrador.ui.layout.Layout
import fenrador.ui.type.LayoutSide
import java.io.File

fun main() {
    val engine = HeadlessEngine(640, 480)
    val font = engine.supplier.fontFromFile(HeadlessEngine.DEFAULT_FONT, 18)
    // Every colour this helper makes is opaque, with alpha fixed at 1.0.
    fun color(r: Double, g: Double, b: Double) = ColoredGraphic(Vector4d(r, g, b, 1.0))

    // Skins set on the root are inherited by every component below it.
    val textSkin = TextSkin(font, SideIndents(4.0))
    val skins = engine.root.properties
    skins.set(textSkin)
    skins.set(FrameSkin(textSkin, 30.0, color(0.2, 0.3, 0.6), color(0.15, 0.15, 0.2)))
    val bar = SidedProgressBarSkin(color(0.3, 0.3, 0.3), color(0.2, 0.8, 0.3))
    skins.set(ProgressBarSkin(bar, bar, SideIndents(3.0)))
    val cursor = TextCursorSkin(0.5, color(1.0, 1.0, 1.0), color(1.0, 1.0, 1.0))
    skins.set(TextInputSkin(textSkin, cursor, color(0.25, 0.25, 0.3), color(0.35, 0.35, 0.45)))
    // Reads back the TextInputSkin set on the line above, so this order matters; the !! throws if
    // it is missing. The second skin is a grey copy of the text skin.
    skins.set(TextEditorSkin(skins[TextInputSkin::class]!!, textSkin.copy(color = Color(0.6, 0.6, 0.6, 1.0))))

    val content = UINode(layout = Layout.VERTICAL)
    val frame = Frame(Vector2d(400.0, 300.0), "Example", content)
    val editor = TextEditor(300.0, "", "type here")
    content += Text("A text, a progress bar and an editor")
    // Starts the bar at 0.4, filled from the left side.
    content += ProgressBar(Vector2d(300.0, 24.0), LayoutSide.LEFT).also { it.onValue.set(0.4) }
    content += editor
    engine.root += frame
    repeat(3) { engine.frame() }

    // A touch on the editor activates it; the typed characters go to the touched node's chain.
    val input = editor.inputComponent.node
    // Aims at the centre: the absolute top-left plus half the laid-out size.
    val center = input.absolutePosition + input.placement.size / 2.0
    engine.input.onTouchDown.set(TouchDown(center))
    engine.input.onTouchUp.set(TouchUp(center))
    "hi".forEach { engine.input.onKeyTyped.set(KeyTyped(it)) }
    repeat(3) { engine.frame() }

    engine.writePng(File("example.png"))
    println(editor.text)
}
