/*
 * A fixed-size dimension mode that rejects a non-finite or negative value at construction and
 * prints it to one decimal place.
 */
package fenrador.ui.core

import fenrador.misc.toPrecision

/**
 * Follow a const size
 */
class ConstDimension(val value:Double) : DimensionMode {
	init {
		if (!value.isFinite() || value < 0) {
			throw Error("Expected finite, non negative value, but actual is $value")
		}
	}

	override fun toString(): String {
		return "(${value.toPrecision(1)})"
	}

}
