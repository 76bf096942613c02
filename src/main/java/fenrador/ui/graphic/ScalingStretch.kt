/*
 * Stretches the bitmap to fill the box minus the border indents.
 */
package fenrador.ui.graphic

class ScalingStretch : Scaling()
