/*
 * Holds a client size with gap and border indents; placeSize is the full footprint, and upper
 * combines two bounds part by part.
 */
package fenrador.ui.layout

import fenrador.math.vector.Vector2d
import fenrador.ui.core.SideIndents

data class Bound(
    val clientSize: Vector2d,
    val gap: SideIndents,
    val border: SideIndents,
) {
    /**
     * Stored once at construction, unlike placeSize.
     */
    val margin = gap + border
    val placeSize: Vector2d get() = clientSize + border.size + gap.size

    fun upper(other: Bound): Bound {
        return Bound(
            clientSize.upper(other.clientSize),
            gap.upper(other.gap),
            border.upper(other.border),
        )
    }

    companion object {
        val ZERO = Bound(Vector2d.ZERO, SideIndents.ZERO, SideIndents.ZERO)
    }

}
