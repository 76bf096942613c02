/*
 * Draws the bitmap at its own pixel size, ignoring the box size.
 */
package fenrador.ui.graphic

class ScalingNone : Scaling()
