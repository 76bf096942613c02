/*
 * Plain holder for the graphic and two indent sets a panel applies.
 */
package fenrador.ui.component.panel

import fenrador.ui.core.SideIndents
import fenrador.ui.graphic.Graphic

class PanelSkin(
    val graphic: Graphic,
    val gap: SideIndents,
    val border: SideIndents,
)
