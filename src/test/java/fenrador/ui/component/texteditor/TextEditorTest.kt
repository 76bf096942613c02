/*
 * Drives a TextEditor in a 400x100 engine through touch, typed characters, key presses, the
 * clipboard and key repeat. editor sets a text skin, a TextInputSkin and a TextEditorSkin on the
 * root, creates a 300-wide editor with helper text "type here" and an optional onInput callback,
 * and runs three frames. type sends one KeyTyped per character, and press sends every KeyDown
 * before the KeyUps. Input takes effect at once, and frames are only needed where layout or
 * drawing is read.
 */
package fenrador.ui.component.texteditor

import fenrador.headless.HeadlessEngine
import fenrador.input.KeyButton
import fenrador.input.KeyDown
import fenrador.input.KeyTyped
import fenrador.input.KeyUp
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.ui.click
import fenrador.ui.component.text.Text
import fenrador.ui.core.SideIndents
import fenrador.ui.core.UINode
import fenrador.ui.frames
import fenrador.ui.pixel
import fenrador.ui.graphic.ColoredGraphic
import fenrador.ui.textSkin
import fenrador.ui.touch
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue

class TextEditorTest {
    private val engine = HeadlessEngine(400, 100)

    private val back = ColoredGraphic(Vector4d(0.2, 0.2, 0.2, 1.0))

    /**
     * By default the cursor blinks every 0.5 and uses the same graphic in both phases.
     */
    private fun editor(
        text: String = "", gap: Double = 0.0, cursor: TextCursorSkin = TextCursorSkin(0.5, back, back),
        onInput: ((String) -> Unit)? = null,
    ): TextEditor {
        val textSkin = engine.textSkin().copy(gap = SideIndents(gap))
        val input = TextInputSkin(textSkin, cursor, back, back)
        engine.root.properties.set(textSkin)
        engine.root.properties.set(input)
        engine.root.properties.set(TextEditorSkin(input, textSkin))
        val editor = TextEditor(300.0, text, "type here", onInput = onInput)
        engine.root += editor
        engine.frames(3)
        return editor
    }

    private fun type(text: String) = text.forEach { engine.input.onKeyTyped.set(KeyTyped(it)) }

    private fun press(vararg buttons: KeyButton) {
        buttons.forEach { engine.input.onKeyDown.set(KeyDown(it)) }
        // Releasing keys in reverse order keeps a modifier such as CONTROL_LEFT held until the key
        // pressed with it is released.
        buttons.reversed().forEach { engine.input.onKeyUp.set(KeyUp(it)) }
    }

    @Test
    fun touchActivatesTypingEditsAndEnterSendsTheText() {
        val entered = mutableListOf<String>()
        val editor = editor { entered += it }
        // The helper text is shown while the editor is empty, and the editor stays inactive until
        // it is touched.
        assertEquals("type here", editor.helperComponent.text)
        assertFalse(editor.logic.onActive.value)

        engine.click(editor.inputComponent.node)
        assertTrue(editor.logic.onActive.value)
        type("abc")
        assertEquals("abc", editor.text)
        assertEquals("", editor.helperComponent.text)
        // After "abc" the cursor is at the end, so RIGHT leaves it there and BACKSPACE removes the
        // c. LEFT then moves between a and b, X is inserted there ("aXb"), and FORWARD_DELETE
        // removes the b.
        press(KeyButton.RIGHT)
        press(KeyButton.BACKSPACE)
        assertEquals("ab", editor.text)
        press(KeyButton.LEFT)
        type("X")
        press(KeyButton.FORWARD_DELETE)
        assertEquals("aX", editor.text)
        // ENTER passes the text to onInput exactly once.
        press(KeyButton.ENTER)
        assertEquals(listOf("aX"), entered)
        engine.frames(2)
        assertEquals("aX", editor.inputComponent.textArea.text)

        // ESCAPE deactivates the editor, after which typed characters are ignored.
        press(KeyButton.ESCAPE)
        type("z")
        assertEquals("aX", editor.text)
        assertFalse(editor.logic.onActive.value)
    }

    @Test
    fun clipboardKeysCopyAndPaste() {
        val editor = editor("ab")
        engine.click(editor.inputComponent.node)
        // With no selection made, Ctrl+C copies the whole text, "ab".
        press(KeyButton.CONTROL_LEFT, KeyButton.C)
        assertEquals("ab", engine.clipboard.content)
        engine.clipboard.content = "Q"
        // Ctrl+V and Shift+Insert each paste "Q" at the end. V and Insert pressed alone add
        // nothing, which gives "abQQ".
        press(KeyButton.CONTROL_LEFT, KeyButton.V)
        press(KeyButton.SHIFT_LEFT, KeyButton.INSERT)
        press(KeyButton.V)
        press(KeyButton.INSERT)
        assertEquals("abQQ", editor.text)
    }

    @Test
    fun touchPutsTheCursorAtTheNearestGlyphEdge() {
        val editor = editor("abcd")
        val text = editor.inputComponent.textArea
        // Touches a point that is dx from a glyph's left edge, at height y inside the text node.
        fun touchAt(index: Int, dx: Double, y: Double) {
            val glyph = TextHelper.getTextLayout(text, engine)!!.glyphs[index]
            engine.touch(text.node.absolutePosition + Vector2d(glyph.position.x + dx, y))
        }
        // One pixel left of glyph 2's left edge lands between b and c, so X goes in at index 2.
        touchAt(2, -1.0, text.node.placement.size.y / 2.0)
        type("X")
        assertEquals("abXcd", editor.text)

        editor.logic.onText.value = "iW"
        engine.frames(2)
        // Low in the line, nearer W's left edge than its right one.
        touchAt(1, 3.0, text.node.placement.size.y - 1.0)
        type("X")
        assertEquals("iXW", editor.text)
    }

    @Test
    fun cursorMovesWithTypingBeforeTheFirstBlink() {
        val editor = editor()
        engine.click(editor.inputComponent.node)
        type("hello")
        engine.frames(1)
        val text = editor.inputComponent.textArea
        // After typing and one frame, the cursor must sit within 1 pixel of the last glyph's right
        // edge.
        val last = TextHelper.getTextLayout(text, engine)!!.glyphs.last()
        val lastRight = text.node.absolutePosition.x + last.position.x + last.size.x
        assertEquals(lastRight, editor.inputComponent.cursor.absolutePosition.x, 1.0)
    }

    @Test
    fun cursorWithoutAnOffGraphicDrawsNothingInTheOffPhase() {
        val red = ColoredGraphic(Vector4d(1.0, 0.0, 0.0, 1.0))
        // The cursor blinks every 0.25 and has no graphic for its off phase.
        val editor = editor("ab", cursor = TextCursorSkin(0.25, red, null))
        engine.click(editor.inputComponent.node)
        val cursor = editor.inputComponent.cursor
        // Samples the pixel 4 below the cursor's top-left corner.
        fun cursorPixel() = engine.pixel(cursor.absolutePosition.x.toInt(), cursor.absolutePosition.y.toInt() + 4)
        engine.frame(0.25)
        assertEquals(0xFFFF0000.toInt(), cursorPixel())
        // In the second 0.25 step the cursor is in its off phase and draws nothing, so the pixel
        // is no longer red.
        engine.frame(0.25)
        assertNotEquals(0xFFFF0000.toInt(), cursorPixel())
    }

    @Test
    fun touchIsMeasuredFromTheTextInsideItsGap() {
        val editor = editor("abcd", gap = 4.0)
        val text = editor.inputComponent.textArea
        val glyph = TextHelper.getTextLayout(text, engine)!!.glyphs[2]
        // The point is 30 percent across glyph 2, nearer its left edge. Index 2 shows the touch is
        // measured relative to the text even with a gap of 4.
        engine.touch(text.node.absolutePosition + glyph.position + Vector2d(glyph.size.x * 0.3, glyph.size.y / 2.0))
        assertEquals(2, editor.logic.onCursor.value)
    }

    @Test
    fun touchReactivatesAnEmptyEditorLeftWithEscape() {
        val editor = editor()
        // After an empty editor is left with ESCAPE, a new click must make it active again and
        // accept typing.
        engine.click(editor.inputComponent.node)
        press(KeyButton.ESCAPE)
        engine.click(editor.inputComponent.node)
        assertTrue(editor.logic.onActive.value)
        type("ok")
        assertEquals("ok", editor.text)
    }

    @Test
    fun allowedAndProhibitedSymbolsFilterTyping() {
        // Wraps the logic in a TextInput, clicks it, types "a1b0", removes it from the root and
        // returns the resulting text.
        fun typeInto(logic: TextInputLogic): String {
            val input = TextInput(logic, logic.node)
            engine.root += input
            engine.frames(2)
            engine.click(input.node)
            type("a1b0")
            engine.root -= input.node
            return logic.text
        }
        // The editor itself is unused; the call only puts the skins on the root.
        editor() // for its skins
        // Allowing only "01" keeps the 1 and the 0, and prohibiting "ab" drops the letters, so
        // both give "10".
        assertEquals("10", typeInto(TextInputLogic(Text(""), UINode(), allowedSymbols = "01")))
        assertEquals("10", typeInto(TextInputLogic(Text(""), UINode(), prohibitedSymbols = "ab")))
    }

    @Test
    fun heldKeyRepeatsAfterTheDelayUntilReleased() {
        val editor = editor("abcdef")
        engine.root.properties.set(LongKeyRepeaterSettings(repeatInterval = 0.25, repeatDelay = 0.5))
        engine.click(editor.inputComponent.node)
        engine.input.onKeyDown.set(KeyDown(KeyButton.BACKSPACE))
        // Holding BACKSPACE for four frames of 0.25 deletes four characters in all: one on the
        // press and the rest as repeats after the 0.5 delay. Once the key is released, the next
        // four frames delete nothing, which leaves "ab".
        engine.frames(4, 0.25)
        engine.input.onKeyUp.set(KeyUp(KeyButton.BACKSPACE))
        engine.frames(4, 0.25)
        assertEquals("ab", editor.text)
    }
}
