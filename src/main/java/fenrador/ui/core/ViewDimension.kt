/*
 * Declares a single DimensionMode object with no members of its own.
 */
package fenrador.ui.core

object ViewDimension : DimensionMode
