/*
 * Pairs a function that blends between a start and a destination position by progress with one
 * that picks a duration from the distance.
 */
package fenrador.ui.component.scroll

import fenrador.math.vector.Vector2d

data class ScrollerAnimationSettings(
    val interpolator: (start: Vector2d, dest: Vector2d, progress: Double) -> Vector2d,
    val durationByDest: (distance: Double) -> Double
)
