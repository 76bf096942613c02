package fenrador.ui

import fenrador.headless.HeadlessEngine
import fenrador.input.TouchDown
import fenrador.input.TouchUp
import fenrador.map2d.IntMap2D
import fenrador.math.vector.Vector2d
import fenrador.ui.component.text.TextSkin
import fenrador.ui.core.SideIndents
import fenrador.ui.core.UINode
import fenrador.ui.engine.Bitmap

/*
 * Shared set-up of the tests: the headless engine stand-in, its font, pointer input and pixels.
 */

fun HeadlessEngine.font(size: Int = 16) = supplier.fontFromFile(HeadlessEngine.DEFAULT_FONT, size)

/**
 * Zero indents make a text's size equal to its font bounds.
 */
fun HeadlessEngine.textSkin(size: Int = 16) = TextSkin(font(size), SideIndents.ZERO)

/**
 * By default each frame reports 1/60 s.
 */
fun HeadlessEngine.frames(count: Int, seconds: Double = 1.0 / 60) = repeat(count) { frame(seconds) }

/**
 * Down and up at one point with no drag between, so it is a click, not a drag.
 */
fun HeadlessEngine.touch(position: Vector2d) {
    input.onTouchDown.set(TouchDown(position))
    input.onTouchUp.set(TouchUp(position))
}

/** A touch down and up at the centre of the node. */
fun HeadlessEngine.click(node: UINode) = touch(node.absolutePosition + node.placement.size / 2.0)

/** The ARGB pixel of the last frame. */
fun HeadlessEngine.pixel(x: Int, y: Int): Int = drawer.image.getRGB(x, y)

/** A bitmap of one ARGB colour. */
fun HeadlessEngine.bitmap(argb: Int, width: Int = 4, height: Int = 4): Bitmap {
    val map = IntMap2D(width, height)
    // Fills every pixel with the one colour.
    for (x in 0 until width) for (y in 0 until height) map[x, y] = argb
    return supplier.bitmapFromPixels(map)
}
