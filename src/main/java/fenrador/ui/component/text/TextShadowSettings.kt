/*
 * Offset and color that Text uses to draw its shadow copy.
 */
package fenrador.ui.component.text

import fenrador.math.color.Color
import fenrador.math.vector.Vector2d

data class TextShadowSettings (
    val offset: Vector2d,
    val color: Color,
)
