/*
 * Holds a scroller's look: border indents, shadow size, optional back, front and shadow bitmaps,
 * and animation settings.
 */
package fenrador.ui.component.scroll

import fenrador.math.vector.Vector2d
import fenrador.ui.core.SideIndents
import fenrador.ui.graphic.BitmapGraphic

data class ScrollerSkin(
	val border : SideIndents,
	val shadowSize: Vector2d,
	val back : BitmapGraphic?,
	val front : BitmapGraphic?,
	val shadowGraphic : BitmapGraphic?,
	val animationSettings: ScrollerAnimationSettings,
)
