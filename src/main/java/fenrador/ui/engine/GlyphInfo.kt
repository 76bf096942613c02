package fenrador.ui.engine

import fenrador.math.vector.Vector2d

/**
 * symbolIndex only has meaning together with the TextLayout whose lines it indexes.
 */
class GlyphInfo(
    /** Index into [TextLayout.lines] item. */
    val symbolIndex: Int,
    /** x,y = min top,left */
    val position: Vector2d,
    /** Left,top (can be negative) */
    val offset: Vector2d,
    /** x,y=right,bottom */
    val size: Vector2d,
)
