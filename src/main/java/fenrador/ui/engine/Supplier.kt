/*
 * Declares how the engine creates and releases fonts and bitmaps, keyed by a file, a pixel map or
 * encoded bytes. Default methods build BitmapGraphic values on top of bitmapFromFile, each pairing
 * the loaded bitmap with one scaling mode (nine-slice, stretch, uniform scale or none) and border
 * indents. Implementations supply only the abstract members.
 */
package fenrador.ui.engine

import fenrador.file.FileReference
import fenrador.map2d.IntMap2D
import fenrador.math.axis_aligned.Box2i
import fenrador.ui.core.SideIndents
import fenrador.ui.font.Font
import fenrador.ui.graphic.BitmapGraphic
import fenrador.ui.graphic.Scaling9Slice
import fenrador.ui.graphic.ScalingNone
import fenrador.ui.graphic.ScalingStretch
import fenrador.ui.graphic.ScalingUniform

interface Supplier {
	fun fontFromFile(file: FileReference, size: Int, symbols: String? = null): Font
	fun bitmapFromFile(file: FileReference, smooth: Boolean = true, mipMap: Boolean = true, region: Box2i? = null): Bitmap
	fun bitmapFromPixels(map: IntMap2D, smooth: Boolean = true, mipMap: Boolean = true, region: Box2i? = null): Bitmap
	fun bitmapFromBytes(encoded: ByteArray, smooth: Boolean = true, mipMap: Boolean = true, region: Box2i? = null): Bitmap

	/**
	 * Each removal overload takes the same kind of key as one of the bitmap creators.
	 */
	fun bitmapRemove(file: FileReference)
	fun bitmapRemove(map: IntMap2D)
	fun bitmapRemove(encoded: ByteArray)

	fun image9Slice(file: FileReference, slices: SideIndents, border: SideIndents = SideIndents.ZERO): BitmapGraphic {
		// Passes smooth as false, while every other helper keeps the default true; mipMap stays at
		// its default.
		return BitmapGraphic(bitmapFromFile(file, false), Scaling9Slice(slices), border)
	}
	/**
	 * Wraps both Double values in SideIndents and delegates to the overload above.
	 */
	fun image9Slice(file: FileReference, indents: Double, border: Double = 0.0): BitmapGraphic {
		return image9Slice(file, SideIndents(indents), SideIndents(border))
	}

	fun imageStretch(file: FileReference, border: SideIndents): BitmapGraphic {
		return BitmapGraphic(bitmapFromFile(file), ScalingStretch(), border)
	}
	/**
	 * Same as the overload above, with the Double border wrapped in SideIndents.
	 */
	fun imageStretch(file: FileReference, border: Double = 0.0): BitmapGraphic {
		return BitmapGraphic(bitmapFromFile(file), ScalingStretch(), SideIndents(border))
	}

	fun imageScaled(file: FileReference, scale: Double, border: SideIndents): BitmapGraphic {
		return BitmapGraphic(bitmapFromFile(file), ScalingUniform(scale), border)
	}
	fun imageScaled(file: FileReference, scale: Double, border: Double = 0.0): BitmapGraphic {
		return BitmapGraphic(bitmapFromFile(file), ScalingUniform(scale), SideIndents(border))
	}

	fun image(file: FileReference, border: SideIndents): BitmapGraphic {
		return BitmapGraphic(bitmapFromFile(file), ScalingNone(), border)
	}
	fun image(file: FileReference, border: Double = 0.0): BitmapGraphic {
		return BitmapGraphic(bitmapFromFile(file), ScalingNone(), SideIndents(border))
	}
}
