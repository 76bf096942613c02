/*
 * Bundles four area graphics and a font into one skin value.
 */
package fenrador.ui.component

import fenrador.ui.font.Font
import fenrador.ui.graphic.Graphic

class DebugSkin(val selfArea: Graphic, val borderArea: Graphic, val gapArea: Graphic, val childrenArea: Graphic, val font: Font)
