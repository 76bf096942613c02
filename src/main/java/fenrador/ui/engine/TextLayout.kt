/*
 * Holds one layout result: the source text, its overall size and its glyph entries.
 */
package fenrador.ui.engine

import fenrador.math.vector.Vector2d

class TextLayout(
	val source: String,
	val size: Vector2d,
	val glyphs: List<GlyphInfo>
)
