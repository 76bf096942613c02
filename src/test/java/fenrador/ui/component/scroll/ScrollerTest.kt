/*
 * Checks Scroller in a 400x300 engine with a 200x100 viewport over blue content that is 200x300,
 * so only the vertical axis can scroll. The tests cover drag, mouse wheel, easing back after going
 * past a bound, and edge shadows whose alpha shows hidden content. The skin uses linear
 * interpolation and a function that always returns 0.5 for its animation. Input events act at
 * once, and frames are only needed for animation and drawing.
 */
package fenrador.ui.component.scroll

import fenrador.headless.HeadlessEngine
import fenrador.input.MouseWheel
import fenrador.input.TouchDown
import fenrador.input.TouchDragged
import fenrador.input.TouchUp
import fenrador.map2d.IntMap2D
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.ui.core.SideIndents
import fenrador.ui.core.SizeMode
import fenrador.ui.core.UINode
import fenrador.ui.frames
import fenrador.ui.graphic.BitmapGraphic
import fenrador.ui.graphic.ColoredGraphic
import fenrador.ui.graphic.ScalingStretch
import fenrador.ui.pixel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ScrollerTest {
    private val engine = HeadlessEngine(400, 300)
    private val scroller = Scroller(UINode(constSize = Vector2d(200.0, 100.0)))
    private val content get() = scroller.content.placement.position

    init {
        // A 2x1 pixel map with its first pixel set to -1 (all bits set), stretched as the shadow
        // graphic, which the pixel checks read back as -1.
        val edge = IntMap2D(2, 1).also { it[0, 0] = -1 }
        val shadow = BitmapGraphic(engine.supplier.bitmapFromPixels(edge), ScalingStretch())
        scroller.skin = ScrollerSkin(SideIndents.ZERO, Vector2d(20.0), null, null, shadow,
            ScrollerAnimationSettings({ a, b, p -> a + (b - a) * p }, { 0.5 }))
        // The content is 200 taller than the viewport, so its y position can range from -200 to 0,
        // while its width matches the viewport.
        scroller.content.placement.sizeMode = SizeMode.const(Vector2d(200.0, 300.0))
        scroller.content.graphic = ColoredGraphic(Vector4d(0.0, 0.0, 1.0, 1.0))
        engine.root += scroller
        engine.frames(3)
    }

    /**
     * Sends a whole gesture of down, drag and up in one call, with no frame in between.
     */
    private fun drag(from: Vector2d, to: Vector2d) {
        engine.input.onTouchDown.set(TouchDown(from))
        engine.input.onTouchDragged.set(TouchDragged(to))
        engine.input.onTouchUp.set(TouchUp(to))
    }

    @Test
    fun dragMovesContentAndReleasePastTheBoundAnimatesBack() {
        drag(Vector2d(200.0, 150.0), Vector2d(250.0, 120.0))
        // The x part of the drag is ignored because the content is no wider than the viewport, and
        // y follows by -30 straight away.
        assertEquals(Vector2d(0.0, -30.0), content)
        engine.frames(40)
        // While the content is within its bounds, no animation moves it.
        assertEquals(Vector2d(0.0, -30.0), content)

        // Starting from -30, a drag of +250 leaves y at 220, past the upper bound of 0. It then
        // eases back and reaches 0 within 40 frames.
        drag(Vector2d(200.0, 150.0), Vector2d(200.0, 400.0))
        assertEquals(220.0, content.y)
        engine.frames(10)
        assertTrue(content.y in 1.0..219.0)
        engine.frames(30)
        assertEquals(0.0, content.y)
    }

    @Test
    fun wheelScrollsTheOneScrollableAxisByHundredPerUnit() {
        // One wheel unit moves the content up by 100.
        engine.input.onMouseWheel.set(MouseWheel(Vector2d(200.0, 150.0), Vector2d(0.0, 1.0)))
        assertEquals(Vector2d(0.0, -100.0), content)
        engine.input.onMouseWheel.set(MouseWheel(Vector2d(200.0, 150.0), Vector2d(0.0, 2.0)))
        // Two more units would reach -300, but the target stops at -220, which is 20 past the -200
        // bound. The shown position then settles at -200.
        assertEquals(-220.0, scroller.logic.contentPosition.y)
        engine.frames(40)
        assertEquals(-200.0, content.y)

        // Once the content is 300 wide, both axes can scroll, and the wheel no longer moves y.
        scroller.content.placement.sizeMode = SizeMode.const(Vector2d(300.0, 300.0))
        engine.frames(3)
        engine.input.onMouseWheel.set(MouseWheel(Vector2d(200.0, 150.0), Vector2d(0.0, 1.0)))
        assertEquals(-200.0, content.y)
    }

    @Test
    fun edgeShadowsShowWhereContentIsHidden() {
        // Reads the alpha of the graphic under scroller children 2 to 5, which are the edge
        // shadows. At the start only index 5 is visible, because content is hidden only below.
        fun alpha(index: Int) = (scroller.node.children[index].children[0].graphic as BitmapGraphic).color.w
        assertEquals(listOf(0.0, 0.0, 0.0, 1.0), (2..5).map(::alpha))
        // (200, 105) lies inside the viewport near its top and shows blue content. (200, 197) near
        // the bottom shows the shadow, and (200, 183) above it is still blue.
        assertEquals(0xFF0000FF.toInt(), engine.pixel(200, 105))
        assertEquals(-1, engine.pixel(200, 197))
        assertEquals(0xFF0000FF.toInt(), engine.pixel(200, 183))

        drag(Vector2d(200.0, 150.0), Vector2d(200.0, 145.0))
        engine.frames(1)
        // After the content moves up by 5, the shadow at index 4 is partly shown, at 0.25.
        assertEquals(0.25, alpha(4))
        drag(Vector2d(200.0, 150.0), Vector2d(200.0, 100.0))
        engine.frames(1)
        // After a further drag of 50, the upper shadow covers (200, 103), and (200, 117) below it
        // is blue.
        assertEquals(-1, engine.pixel(200, 103))
        assertEquals(0xFF0000FF.toInt(), engine.pixel(200, 117))
    }
}
