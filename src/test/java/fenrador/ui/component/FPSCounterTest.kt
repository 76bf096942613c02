/*
 * Checks that an FPS counter starts empty and then shows frames per second from frame times:
 * 0.02-second frames read 50.0 and 0.04-second frames read 25.0.
 */
package fenrador.ui.component

import fenrador.headless.HeadlessEngine
import fenrador.ui.frames
import kotlin.test.Test
import kotlin.test.assertEquals

class FPSCounterTest {
    @Test
    fun `fps counter shows the average of the last 32 frames every tenth of a second`() {
        val engine = HeadlessEngine(100, 40)
        val counter = FPSCounter.create()
        engine.root += counter.node
        engine.frames(1, 0.02)
        assertEquals("", counter.text)
        engine.frames(5, 0.02)
        assertEquals("50.0", counter.text)
        engine.frames(40, 0.04)
        assertEquals("25.0", counter.text)
    }
}
