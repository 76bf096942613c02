/*
 * Cursor look: blink interval plus optional graphics for its on and off states.
 */
package fenrador.ui.component.texteditor

import fenrador.ui.graphic.Graphic

class TextCursorSkin(val blinkInterval:Double, val on:Graphic?, val off:Graphic?)
