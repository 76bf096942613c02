package fenrador.ui.core

/**
 * Follow a sizes children nodes as the outer dimensions of the node or 0, if child is empty
 */
object ChildrenDimension : DimensionMode
