package fenrador.ui.core

/**
 * Follow a sizes children nodes as the outer dimensions of the node or view-size (if child <= view)
 */
object MaxChildrenOrViewDimension : DimensionMode
