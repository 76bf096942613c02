/*
 * Editor look: skin for the typed input and text skin for the helper label.
 */
package fenrador.ui.component.texteditor

import fenrador.ui.component.text.TextSkin

class TextEditorSkin(
    val input: TextInputSkin,
    val helper: TextSkin
)
