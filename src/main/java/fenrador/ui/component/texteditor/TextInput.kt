/*
 * Shows a single-line text field whose text and caret follow the signals of a TextInputLogic.
 * Changes to the cursor index, text and active flag arrive through those signals, and node
 * property changes are also handled. Together they swap the background skin, add or remove the
 * caret node and restart a blink timer. The caret rectangle is worked out from the Text child's
 * glyph layout each time the caret is redrawn. While the input is inactive the caret is left
 * untouched.
 */
package fenrador.ui.component.texteditor

import fenrador.math.vector.Vector2d
import fenrador.signals.then
import fenrador.ui.component.text.Text
import fenrador.ui.component.text.TextSkin
import fenrador.ui.component.timer.TimerLogic
import fenrador.ui.core.ConstDimension
import fenrador.ui.core.MaxChildrenOrViewDimension
import fenrador.ui.core.SizeMode
import fenrador.ui.core.UIComponent
import fenrador.ui.core.UINode
import fenrador.ui.engine.GlyphInfo
import fenrador.ui.engine.UIManager
import fenrador.ui.font.Font
import fenrador.ui.layout.Align
import fenrador.ui.layout.CustomLayout

class TextInput(val logic: TextInputLogic, node: UINode = UINode()) : UIComponent(node) {
	val textArea = logic.textComponent
	val cursor = UINode()
	private var blinkTimer : TimerLogic? = null
	private var blink = false

	/**
	 * The same node is handed to both the logic and this component.
	 */
	constructor(defaultText: String, node: UINode = UINode()) : this(TextInputLogic(Text(defaultText, false, false), node), node) {

	}

	init {
		if (node.name == null) {
			node.name = "textInput"
		}
		node.clippingContent = true
		node += textArea
		node.layout = CustomLayout(mapOf(cursor to null))

		// Any cursor move restarts blinking, so the caret is drawn at once at its new index.
		logic.onCursor.then(components) {
			showAndPlay()
		}

		logic.onText.then(components) {
			textArea.text = it
		}

		logic.onActive.then(components) {
			updateState()
			if (it) {
				showAndPlay()
			} else {
				stop()
			}
		}

		node.events.propertyChanged.then(components) {
			updateState()
		}
	}

	/**
	 * The timer is disposed. The following updateCursor returns early while inactive, so the caret
	 * is never hidden here; updateState removes it from the node.
	 */
	private fun stop() {
		blinkTimer?.dispose()
		updateCursor()
	}

	private fun showAndPlay() {
		 val skin = skin ?: return

		// Disposing the old timer first keeps one interval running per input. Resetting blink
		// starts each cycle on the off graphic.
		blinkTimer?.dispose()
		blink = false
		updateCursor()
		blinkTimer = TimerLogic.timeInterval(node, skin.cursor.blinkInterval) {
			blink = !blink
			updateCursor()
		}
	}

	val skin: TextInputSkin?
		get() = node.properties.get(TextInputSkin::class)

	private fun updateState() {
		val skin = skin ?: return

		node.properties.set(skin.textSkin)

		val metrics = skin.textSkin.font.metrics
		// The line height is ascent plus descent, for example 12 + 3 = 15. The text area's height
		// is fixed to it, while its width follows its children or the view.
		val lineHeight = (metrics.ascent + metrics.descent)
		textArea.node.placement.sizeMode = SizeMode(MaxChildrenOrViewDimension, ConstDimension(lineHeight))

		if (logic.onActive.value) {
			node.graphic = skin.activeBack
			node += cursor
		} else {
			node.graphic = skin.normalBack
			node -= cursor
		}
	}

	private fun updateCursor() {
		val skin = skin ?: return

		val graphic = if (blink) skin.cursor.on else skin.cursor.off
		val area = getCursorArea() ?: return

		if (!logic.onActive.value) return

		cursor.placement.setArea(area.position.round(), area.size)
		cursor.graphic = graphic
	}

	private class CursorArea(val position: Vector2d, val size: Vector2d)

	private fun getCursorArea(): CursorArea? {
		val engine = engine ?: return null
		val skin = textArea.skin ?: return null

		val textLayout = TextHelper.getTextLayout(textArea, engine)
			?: return null

		val fontInfo = TextHelper.getFontInfo(textArea)
			?: return null

		/**
		 * The caret is 2 wide and one font ascent tall.
		 */
		val cursorSize = Vector2d(2.0, fontInfo.metrics.ascent)
		val cursorIndex = logic.onCursor.value

		val layoutOffset = textArea.node.placement.bound.margin.leftTop
		val maxPosition = textArea.node.placement.size

		textLayout.glyphs.forEach {
			if (it.symbolIndex == cursorIndex) {
				return placeCursorBeforeGlyph(it, layoutOffset, cursorSize, fontInfo, maxPosition)
			}
		}

		/**
		 * When no glyph has the cursor index, as when the caret sits past the last character, the
		 * caret goes after the final glyph.
		 */
		textLayout.glyphs.lastOrNull()?.also {
			return placeCursorAfterGlyph(it, layoutOffset, cursorSize, fontInfo, maxPosition)
		}

		//	if empty by default
		val virtualGlyph = createVirtualGlyph(engine, skin)
		return placeCursorBeforeGlyph(virtualGlyph, layoutOffset, cursorSize, fontInfo, maxPosition)
	}

	private fun placeCursorBeforeGlyph(glyph: GlyphInfo, layoutOffset: Vector2d, cursorSize: Vector2d, fontInfo: Font, maxPosition: Vector2d): CursorArea {
		// The caret is centred on the glyph's left edge and dropped by the descent. A glyph at
		// (10, 4) with descent 3 gives (9, 7), then lower against the area size, then the margin
		// offset is added.
		return CursorArea(
			layoutOffset + (glyph.position + Vector2d(-cursorSize.x / 2.0, fontInfo.metrics.descent)).lower(
				maxPosition
			), cursorSize
		)
	}

	private fun placeCursorAfterGlyph(glyph: GlyphInfo, layoutOffset: Vector2d, cursorSize: Vector2d, fontInfo: Font, maxPosition: Vector2d): CursorArea {
		return CursorArea(
			layoutOffset + (glyph.position + Vector2d(glyph.offset.x + glyph.size.x, fontInfo.metrics.descent)).lower(
				maxPosition
			), cursorSize
		)
	}

	private fun createVirtualGlyph(engine: UIManager, textSkin: TextSkin): GlyphInfo {
		// This uses the same MIN alignment and word wrap as the text area, so its first glyph
		// lands where real text would start.
		val textLayout = engine.drawer.layout(
			textSkin.font, "W", textArea.node.placement.size,
			Align.MIN, Align.MIN, textArea.wordWrap
		)
		return textLayout.glyphs.last()
	}


}
