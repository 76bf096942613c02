/*
 * Pairs a bitmap graphic with a 2D size for a button's specular layer.
 */
package fenrador.ui.component.button

import fenrador.math.vector.Vector2d
import fenrador.ui.graphic.BitmapGraphic

class ButtonSpecularSkin(
	val graphic: BitmapGraphic,
	val size: Vector2d,
	) {

}
