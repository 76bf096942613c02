/*
 * Sealed base for the scaling modes that BitmapGraphic chooses between.
 */
package fenrador.ui.graphic

sealed class Scaling
