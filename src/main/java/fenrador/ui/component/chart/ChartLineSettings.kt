/*
 * A four-component line color and the thickness to draw it with.
 */
package fenrador.ui.component.chart

import fenrador.math.vector.Vector4d

class ChartLineSettings(
    val color: Vector4d,
    val thick: Double = 2.0
)
