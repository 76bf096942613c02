/*
 * Cell sizing where a set preferredSize overrides clamping between minSize and maxSize.
 */
package fenrador.ui.layout

import fenrador.math.vector.Vector2d

data class TableCellBound(
    val preferredSize: Vector2d? = null,
    val minSize: Vector2d = Vector2d.ZERO,
    val maxSize: Vector2d = Vector2d(Double.MAX_VALUE)
)
