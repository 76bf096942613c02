/*
 * Grid line style, defaulting to white expanded with 0.1 and thickness 2.
 */
package fenrador.ui.component.chart

import fenrador.math.color.Color

class ChartGridSettings(
    val lineSettings: ChartLineSettings = ChartLineSettings(
        color = Color.WHITE.toColor3d().expand(0.1),
        thick = 2.0
    )
)
