/*
 * Data for a clickable span: the action's key and its displayed text.
 */
package fenrador.ui.component.document

data class ActionElement(val action: String, val text: String) : Element()
