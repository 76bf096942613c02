/*
 * The tree's look: an optional leaf marker, the toggle skin, the indent per depth level and the
 * toggle size.
 */
package fenrador.ui.component.tree

import fenrador.math.vector.Vector2d
import fenrador.ui.component.toggle.ToggleSkin
import fenrador.ui.graphic.BitmapGraphic

class TreeSkin(
    val emptyMarker: BitmapGraphic?,
    val toggle: ToggleSkin,
    val tabWidth: Double,
    val toggleSize: Vector2d,
)
