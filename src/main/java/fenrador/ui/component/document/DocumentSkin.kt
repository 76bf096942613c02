package fenrador.ui.component.document

import fenrador.math.vector.Vector2d
import fenrador.ui.component.text.TextSkin
import fenrador.ui.engine.Supplier
import fenrador.ui.graphic.BitmapGraphic
import fenrador.ui.graphic.Graphic

class DocumentSkin(
	val back: Graphic?,
	val textSkin: TextSkin,
	val imageSize: Vector2d
) {
	val customActions = mutableMapOf<String, () -> Unit>()
	val customImages = mutableMapOf<String, BitmapGraphic>()

	/**
	 * A custom image registered under the source wins; any other source loads as a file stretched
	 * to the tag's size.
	 */
	fun getImage(supplier: Supplier, source: String): BitmapGraphic {
		return customImages[source] ?: supplier.imageStretch(DocumentParser.parseFileName(source))
	}

	/**
	 * An unknown action name yields a no-op instead of failing.
	 */
	fun getAction(source: String): () -> Unit {
		return customActions[source] ?: {}
	}

}
