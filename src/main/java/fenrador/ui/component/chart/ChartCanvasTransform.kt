/*
 * Maps source-area coordinates onto the node rectangle so that the source center lands on the node
 * center, with y negated unless yDown is set.
 */
package fenrador.ui.component.chart

import fenrador.math.vector.Vector2d
import fenrador.ui.component.text.TextSkin

class ChartCanvasTransform(
    val textSkin: TextSkin,
    val boxSettings: ChartBoxSettings,
    val nodePosition: Vector2d,
    val nodeSize: Vector2d
) {
    /**
     * For a source area of -10 to 10 on both axes and a 200×100 node at the origin, scale is (10,
     * -5), so (10, 10) maps to (200, 0).
     */
    val scale = nodeSize / boxSettings.sourceArea.dimension * (if (boxSettings.yDown) Vector2d.ONE else Vector2d(1.0, -1.0))
    val chartCenter = boxSettings.sourceArea.center
    val chartSize = boxSettings.sourceArea.dimension
    val nodeCenter = nodePosition + nodeSize / 2.0

    fun chartToScreen(chartPosition: Vector2d): Vector2d {
         return nodeCenter+ scale * (chartPosition - chartCenter)
    }
}
