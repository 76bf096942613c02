package fenrador.ui.core

/**
 * Follow a sizes children nodes as the outer dimensions of the node, or 0 if child is empty, or view-size is (child > view)
 */
object MinChildrenOrViewDimension : DimensionMode
