/*
 * Font source pairing a font file with a size; both fields decide equality.
 */
package fenrador.ui.source

import fenrador.file.FileReference

data class FontLink(val file: FileReference, val size: Int) : FontSource
