/*
 * Multiplies the bitmap's own size by a fixed factor, ignoring the box size.
 */
package fenrador.ui.graphic

class ScalingUniform(val scale: Double) : Scaling()
