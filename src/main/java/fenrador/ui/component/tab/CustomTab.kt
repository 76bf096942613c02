/*
 * Makes a toggle tab from a UI component, passing its node to ToggleTab and keeping the component
 * reachable.
 */
package fenrador.ui.component.tab

import fenrador.ui.component.toggle.Toggle
import fenrador.ui.core.UIComponent

class CustomTab<Component : UIComponent>(toggle: Toggle, val component: Component) : ToggleTab(toggle, component.node) {
}
