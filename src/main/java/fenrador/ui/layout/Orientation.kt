package fenrador.ui.layout

/**
 * The two axes a line runs along; rotate swaps them.
 */
enum class Orientation {
	HORIZONTAL,
	VERTICAL;

	fun rotate(): Orientation {
		return when (this) {
			HORIZONTAL -> VERTICAL
			VERTICAL -> HORIZONTAL
		}
	}
}
