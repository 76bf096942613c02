/*
 * Holds two hit flags, self and children, compared by value as a data class.
 */
package fenrador.ui.input

data class TouchCatcher(val self: Boolean, val children: Boolean)
