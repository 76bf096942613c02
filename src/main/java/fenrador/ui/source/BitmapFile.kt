/*
 * Bitmap source that names a file through its FileReference value.
 */
package fenrador.ui.source

import fenrador.file.FileReference

data class BitmapFile(val file: FileReference) : BitmapSource
