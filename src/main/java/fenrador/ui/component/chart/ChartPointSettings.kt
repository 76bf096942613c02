/*
 * A point's four-component color and size, defaulting to Vector2d(6.0).
 */
package fenrador.ui.component.chart

import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d

class ChartPointSettings(val color: Vector4d, val size: Vector2d = Vector2d(6.0))
