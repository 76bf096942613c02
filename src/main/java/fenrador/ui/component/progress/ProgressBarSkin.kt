/*
 * Groups the per-orientation graphic pairs with the gap used by the bar.
 */
package fenrador.ui.component.progress

import fenrador.ui.core.SideIndents

class ProgressBarSkin(
    val horizontal: SidedProgressBarSkin,
    val vertical: SidedProgressBarSkin,
    val gap: SideIndents
)
