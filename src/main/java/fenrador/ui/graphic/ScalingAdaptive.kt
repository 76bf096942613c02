/*
 * Fits the bitmap in the box, keeping its aspect ratio, and centers it.
 */
package fenrador.ui.graphic

class ScalingAdaptive : Scaling()
