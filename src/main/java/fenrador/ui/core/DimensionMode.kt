package fenrador.ui.core

/**
 * Assign UI node a size policy
 */
sealed interface DimensionMode
