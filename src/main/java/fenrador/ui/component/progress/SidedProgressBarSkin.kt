/*
 * Background and bar graphics for one orientation of a progress bar.
 */
package fenrador.ui.component.progress

import fenrador.ui.graphic.Graphic

class SidedProgressBarSkin(
    val back: Graphic,
    val bar: Graphic,
)
