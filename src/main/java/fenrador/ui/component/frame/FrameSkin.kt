/*
 * Styling for a Frame: title text, title height, optional title and content backgrounds.
 */
package fenrador.ui.component.frame

import fenrador.ui.component.text.TextSkin
import fenrador.ui.graphic.Graphic

class FrameSkin(
	val titleText: TextSkin,
	val titleHeight: Double,
	val titleBack: Graphic?,
	val contentBack: Graphic?,
)
