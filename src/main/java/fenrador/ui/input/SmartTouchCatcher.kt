/*
 * Hit-tests a pointer event against a node by the kind of its graphic: bitmap, colored and text
 * graphics defer to TouchCatcherFactory, while shape graphics are tested triangle by triangle in
 * the node's local coordinates.
 */
package fenrador.ui.input

import fenrador.input.PointerEvent
import fenrador.math.intersection.intersectionPointWithTriangle
import fenrador.ui.core.UINode
import fenrador.ui.graphic.BitmapGraphic
import fenrador.ui.graphic.ColoredGraphic
import fenrador.ui.graphic.ShapeGraphic
import fenrador.ui.graphic.TextGraphic

object SmartTouchCatcher {
    fun inside(node: UINode, event: PointerEvent): TouchCatcher {
        // A node with no graphic catches nothing, for itself or its children.
        val graphic = node.graphic ?: return TouchCatcher(false, false)
        val position = node.absolutePosition


        when (graphic) {
            is BitmapGraphic -> return TouchCatcherFactory.inside(node, event)
            is ColoredGraphic -> return TouchCatcherFactory.inside(node, event)
            is TextGraphic -> return TouchCatcherFactory.inside(node, event)
            is ShapeGraphic -> {
                // Subtracting the absolute position moves the pointer into the shape's local
                // space, and the first triangle hit ends the search.
                graphic.shape.segments.forEach { segment ->
                    segment.triangles.forEach { triangle ->
                        if (intersectionPointWithTriangle(event.position - position, triangle)) {
                            return TouchCatcher(true, true)
                        }
                    }
                }
            }
        }



        return TouchCatcher(false, false)
    }
}
