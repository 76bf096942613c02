/*
 * Declares a scroller state class that has no members or behaviour.
 */
package fenrador.ui.component.scroll

class ScrollerState {
}
