/*
 * Bundles a debug skin with five display flags, compared by value.
 */
package fenrador.ui.engine

import fenrador.ui.component.DebugSkin

data class DebugMode(val skin: DebugSkin, val showSelf: Boolean, val showSelfBorder: Boolean, val showSelfGap: Boolean, val showChildren:Boolean, val showName: Boolean)
