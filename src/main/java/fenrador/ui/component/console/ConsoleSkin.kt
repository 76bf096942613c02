/*
 * Holds a console's visual settings: input editor skin, output scroller skin, output text indents,
 * output font, and colours for success, failure and info output.
 */
package fenrador.ui.component.console

import fenrador.ui.component.scroll.ScrollerSkin
import fenrador.ui.component.texteditor.TextEditorSkin
import fenrador.ui.core.SideIndents
import fenrador.ui.font.Font

class ConsoleSkin(
    val inputSkin: TextEditorSkin,
    val outputScrollSkin: ScrollerSkin,
    val outputTextIndents: SideIndents,
    val outputFont: Font,
    val successColor:Int,
    val failedColor:Int,
    val infoColor:Int,
)
