/*
 * Describes a sized font face with its style and metrics, and measures or lays out text within a
 * given space. The default overloads read the text and wrap flag from a TextGraphic and pass
 * Vector2d(Double.MAX_VALUE) as the space.
 */
package fenrador.ui.font

import fenrador.math.vector.Vector2d
import fenrador.ui.engine.TextLayout
import fenrador.ui.graphic.TextGraphic
import fenrador.ui.source.FontSource
import fenrador.ui.type.LayoutAlign

interface Font {
	val source: FontSource
	val name: String
	val size: Float
	val kerning: Boolean
	val italic: Boolean
	val weight: FontWeight
	val metrics: FontMetrics

	fun calculateBounds(text: String, space:Vector2d, wrap: Boolean): Vector2d
	fun calculateLayout(text: String, space:Vector2d, wrap:Boolean,  align: LayoutAlign): TextLayout

	/**
	 * Bounds ignore the graphic's alignment and use only its text and wrap flag.
	 */
	fun calculateBounds(graphic: TextGraphic): Vector2d {
		return calculateBounds(graphic.text, Vector2d(Double.MAX_VALUE), graphic.wrap)
	}

	fun calculateLayout(graphic: TextGraphic): TextLayout {
		// Alignment is built from the graphic's horizontal and vertical align.
		return calculateLayout(graphic.text, Vector2d(Double.MAX_VALUE), graphic.wrap,  LayoutAlign(graphic.horizontalAlign, graphic.verticalAlign))
	}
}
