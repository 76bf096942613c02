/*
 * Value pair of a lower and upper double bound, compared on both fields.
 */
package fenrador.ui.type

data class Interval(val min: Double, val max: Double)
