/*
 * Turns marked-up text into a flat list of document elements: bracketed tags change text color,
 * font and size or insert images and actions, and the text between tags becomes styled text. parse
 * first runs parseTags, which walks the tags left to right with one stack per style property. It
 * then runs divideBySpace, which cuts each text piece into words and single whitespace characters
 * that keep its style.
 */
package fenrador.ui.component.document

import fenrador.file.FileReference
import fenrador.math.color.ColorCodec
import fenrador.math.vector.Vector2d
import fenrador.misc.substringOrEmpty
import fenrador.ui.source.FontLink

object DocumentParser {


	val IMAGE = "image"
	val TEXT_COLOR = "color"
	val FONT_NAME = "font"
	val FONT_SIZE = "size"
	val ACTION = "action"

	val PROPERTY_DIVIDER = ":"

	/**
	 * A leading "external@", "absolute@" or "classpath@" picks the reference kind and is stripped;
	 * a name with no prefix is treated as classpath.
	 */
	fun parseFileName(fileName: String): FileReference {
		if (fileName.startsWith("external@")) return FileReference.external(fileName.removePrefix("external@"))
		if (fileName.startsWith("absolute@")) return FileReference.absolute(fileName.removePrefix("absolute@"))
		if (fileName.startsWith("classpath@")) return FileReference.classpath(fileName.removePrefix("classpath@"))
		return FileReference.classpath(fileName)
	}

	fun parse(text: String, skin: DocumentSkin): List<Element> {
		return text.parseTags(skin).divideBySpace()
	}

	/**
	 * The bottom default is never removed, so an unmatched close tag returns to the default
	 * instead of emptying the stack.
	 */
	class Stack<V>(def: V) {
		private val stack = ArrayList<V>()

		init {
			stack += def
		}

		fun push(next: V) {
			stack += next
		}

		fun pop(): V {
			if (stack.size > 1) {
				stack.removeLast()
			}
			return stack.last()
		}

		fun get(): V {
			return stack.last()
		}
	}

	private fun List<Element>.divideBySpace(): List<Element> {
		val whitespace = Regex("\\s")
		return flatMap { originalBlock ->
			if (originalBlock !is TextElement) return@flatMap listOf(originalBlock)

			var lastIndex = 0
			val output = ArrayList<String>()
			whitespace.findAll(originalBlock.text).forEach {
				// nextIndex is one past the whitespace; for "a b" the match gives "a", then " ",
				// and the final step adds "b".
				val nextIndex = it.range.first + 1
				if (lastIndex < nextIndex - 1) {
					output += originalBlock.text.substringOrEmpty(lastIndex, nextIndex - 1)
				}
				output += originalBlock.text.substringOrEmpty(nextIndex - 1, nextIndex)
				lastIndex = nextIndex
			}
			output += originalBlock.text.substringOrEmpty(lastIndex, originalBlock.text.length)

			output.map { TextElement(it, originalBlock.color, originalBlock.fontName, originalBlock.fontSize) }
		}
	}

	private fun String.parseTags(skin: DocumentSkin): List<Element> {
		val text = this

		// Matches a bracketed tag with no inner ']'; its parts are split on ':'.
		val tag = Regex("\\[[^]]+]")


		val skinFont = skin.textSkin.font.source as? FontLink

		var lastIndex = 0

		val textColorSource = Stack(skin.textSkin.color)
		val fontNameSource = Stack(skinFont?.file)
		val fontSizeSource = Stack(skinFont?.size)

		val tagBlocks = ArrayList<Element>()

		// Reads each stack's top at this moment, so text keeps the style in force where it
		// appears.
		fun addText(text: String) {
			val reference = fontNameSource.get()
			tagBlocks += TextElement(text, textColorSource.get(), reference?.path, fontSizeSource.get())
		}

		fun addLastText(indexEnd: Int) {
			if (lastIndex != indexEnd) {
				val subText = text.substring(lastIndex, indexEnd)
				lastIndex = indexEnd
				addText(subText)
			}
		}

		tag.findAll(this).forEach {
			addLastText(it.range.first)

			val valueWithoutBrackets = it.value.substring(1, it.value.length - 1)
			// A leading slash closes a tag, as in "[/size]"; a trailing slash makes it
			// self-closing, so "[size:12:Hi/]" pushes 12, emits "Hi", then pops.
			val isCloseTag = valueWithoutBrackets.firstOrNull() == '/' || valueWithoutBrackets.lastOrNull() == '/'
			val valueClean = valueWithoutBrackets.removePrefix("/").removeSuffix("/")
			val tagElements = valueClean.split(PROPERTY_DIVIDER)
			val tagName = tagElements.getOrNull(0)
			val tagValue = tagElements.getOrNull(1)


			when (tagName) {
				IMAGE -> {
					if (tagValue != null) {
						// For "[image:src:w:h]", each missing or non-numeric size falls back to
						// that axis of the skin's image size.
						val sizeX = tagElements.getOrNull(2)?.toDoubleOrNull() ?: skin.imageSize.x
						val sizeY = tagElements.getOrNull(3)?.toDoubleOrNull() ?: skin.imageSize.y
						tagBlocks += ImageElement(tagValue, Vector2d(sizeX, sizeY))
					}
				}

				ACTION -> {
					if (tagValue != null) {
						// The label is every part after the second, rejoined with ':' so it may
						// hold colons; with no label the action id is shown.
						val content = getTagContent(tagElements, 2)
						tagBlocks += ActionElement(tagValue, content ?: tagValue)
					}
				}

				else -> {
					if (tagValue != null) {
						if (tagName == TEXT_COLOR) textColorSource.push(ColorCodec.parseHex(tagValue))
						if (tagName == FONT_NAME) fontNameSource.push(parseFileName(tagValue))
						// A size that is not an integer pushes null, so text until the matching
						// pop gets a null size.
						if (tagName == FONT_SIZE) fontSizeSource.push(tagValue.toIntOrNull())
					}

					getTagContent(tagElements, 2)?.also {
						addText(it)
					}

					if (isCloseTag) {
						if (tagName == TEXT_COLOR) textColorSource.pop()
						if (tagName == FONT_NAME) fontNameSource.pop()
						if (tagName == FONT_SIZE) fontSizeSource.pop()
					}

				}
			}
			// Moves past the tag so its own characters are never emitted as text.
			lastIndex = it.range.last + 1
		}

		addLastText(this.length)

		return tagBlocks
	}

	private fun getTagContent(tagElements: List<String>, startIndex: Int): String? {
		if (tagElements.size <= startIndex) return null
		return tagElements.subList(startIndex, tagElements.size).joinToString(PROPERTY_DIVIDER)
	}
}
