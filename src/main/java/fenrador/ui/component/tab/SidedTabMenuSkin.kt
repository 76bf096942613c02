/*
 * Groups one side's tab button toggle skin with optional backgrounds for the menu, header, button
 * strip and content.
 */
package fenrador.ui.component.tab

import fenrador.ui.component.toggle.ToggleSkin
import fenrador.ui.graphic.Graphic

data class SidedTabMenuSkin(
	val button: ToggleSkin,
	val mainBack: Graphic?,
	val headerBack: Graphic?,
	val buttonsBack: Graphic?,
	val contentBack: Graphic?,
)
