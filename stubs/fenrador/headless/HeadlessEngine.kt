// Plain stand-in for the engine that hands this library its UIManager (a renderer is not rebuilt),
// headless on Java2D.
package fenrador.headless

import fenrador.file.FileReference
import fenrador.input.DefaultInputDispatcher
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.ui.component.DebugSkin
import fenrador.ui.core.SizeMode
import fenrador.ui.core.UINode
import fenrador.ui.engine.DebugMode
import fenrador.ui.engine.SceneDrawer
import fenrador.ui.engine.UIManager
import fenrador.ui.graphic.ColoredGraphic
import fenrador.ui.input.UIInputDispatcher
import java.awt.Color
import java.io.File
import javax.imageio.ImageIO

/** An engine without a window: [frame] runs one loop step into [drawer]'s image. */
class HeadlessEngine(width: Int, height: Int) : UIManager {
    override val root = UINode(name = "root", sizeBehaviour = SizeMode.view)
    override val drawer = ImageDrawer(width, height)
    override val clipboard = MemoryClipboard()
    override val supplier = HeadlessSupplier()

    val input = DefaultInputDispatcher()
    val uiInput = UIInputDispatcher(root, input)

    var debugMode = DebugMode(
        DebugSkin(
            ColoredGraphic(Vector4d(0.0, 0.0, 1.0, 0.25)),
            ColoredGraphic(Vector4d(1.0, 1.0, 0.0, 0.25)),
            ColoredGraphic(Vector4d(0.0, 1.0, 0.0, 0.25)),
            ColoredGraphic(Vector4d(1.0, 0.0, 1.0, 0.25)),
            supplier.fontFromFile(DEFAULT_FONT, 12),
        ),
        showSelf = false, showSelfBorder = false, showSelfGap = false, showChildren = false, showName = false,
    )

    init {
        root.properties.set(UIManager::class, this)
    }

    /** Lays out the root over the viewport, sends nextFrame to every node, then draws the scene. */
    fun frame(seconds: Double = 1.0 / 60) {
        root.placement.setArea(Vector2d.ZERO, drawer.onViewport.value.toVector2d())
        nextFrame(root, seconds)

        val graphics = drawer.image.createGraphics()
        graphics.color = Color.BLACK
        graphics.fillRect(0, 0, drawer.image.width, drawer.image.height)
        graphics.dispose()
        SceneDrawer.draw(drawer, root, debugMode)
    }

    fun writePng(file: File) {
        ImageIO.write(drawer.image, "png", file)
    }

    /** Children are copied first, since listeners may change the tree. */
    private fun nextFrame(node: UINode, seconds: Double) {
        node.events.nextFrame.set(seconds)
        node.children.toList().forEach { nextFrame(it, seconds) }
    }

    companion object {
        val DEFAULT_FONT = FileReference.absolute("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf")
    }
}
