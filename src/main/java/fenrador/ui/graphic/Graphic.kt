/*
 * Common drawing contract: paint into the rectangle given by position and size.
 */
package fenrador.ui.graphic

import fenrador.math.vector.Vector2d
import fenrador.ui.engine.Drawer

interface Graphic {
    fun draw(drawer: Drawer, position: Vector2d, size: Vector2d)
}
