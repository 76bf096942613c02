/*
 * Skin values for a tab menu: one sided skin per edge, plus button alignment and gap.
 */
package fenrador.ui.component.tab

import fenrador.ui.layout.Align

data class TabMenuSkin(
    val top: SidedTabMenuSkin,
    val bottom: SidedTabMenuSkin,
    val left: SidedTabMenuSkin,
    val right: SidedTabMenuSkin,

    val buttonsAlign: Align,
    val buttonGap: Double,

    )
