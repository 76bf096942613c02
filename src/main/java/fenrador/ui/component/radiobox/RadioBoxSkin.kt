/*
 * Holds the toggle skin a radio box sets on its wrapped toggle.
 */
package fenrador.ui.component.radiobox

import fenrador.ui.component.toggle.ToggleSkin

class RadioBoxSkin(
    val custom: ToggleSkin,
)
