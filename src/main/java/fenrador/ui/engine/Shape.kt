/*
 * Describes a drawable figure as an ordered list of material-coloured triangle segments.
 */
package fenrador.ui.engine

data class Shape(val segments: List<ShapeSegment>)
