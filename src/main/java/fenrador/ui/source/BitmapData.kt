/*
 * Bitmap source holding an IntMap2D, compared through that map's equality.
 */
package fenrador.ui.source

import fenrador.map2d.IntMap2D

data class BitmapData(val map: IntMap2D) : BitmapSource
