/*
 * Sealed base for parsed text, image and action document pieces.
 */
package fenrador.ui.component.document

sealed class Element {

}
