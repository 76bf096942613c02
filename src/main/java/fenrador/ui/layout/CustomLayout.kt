/*
 * Lays out each child on its own with a layout chosen by its placement, returning the upper of all
 * resulting sizes.
 */
package fenrador.ui.layout

import fenrador.math.vector.Vector2d
import fenrador.ui.core.UINode

class CustomLayout(val floatingContent: Map<UINode, Layout?>, val def: Layout = Layout.SCREEN) : Layout {
    override fun update(children: List<LayoutTarget>, viewSize: Vector2d): Vector2d {
        // Keyed by placement so children can be matched; nodes sharing a placement keep only the
        // last entry.
        val placementMap = floatingContent.mapKeys {
            it.key.placement
        }

        return children.fold(Vector2d.ZERO) { acc, child ->
            val hasLayout = placementMap.containsKey(child)
            val layout = placementMap[child]

            // an explicit null entry excludes the child; a missing entry falls back to def
            if (hasLayout && layout == null) {
                acc
            } else {
                val contentSize =
                    (layout ?: def).update(listOf(child), viewSize)
                acc.upper(contentSize)
            }
        }
    }
}
