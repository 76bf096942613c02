/*
 * Bitmap source given as an encoded byte array, not as decoded pixels.
 */
package fenrador.ui.source

data class BitmapEncoded(val encoded: ByteArray) : BitmapSource
