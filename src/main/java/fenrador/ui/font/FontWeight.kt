package fenrador.ui.font

/***
 * 100 thin (hairline)
 * 200 ultra-light (extra light)
 * 300 light
 * 400 normal
 * 500 medium
 * 600 semi bold
 * 700 bold
 * 800 ultra-bold
 * 900 heavy (black)
 */
data class FontWeight(val value: Int) {
	/**
	 * Standard weights on the 100–900 scale.
	 */
	companion object {
		val NORMAL = FontWeight(400)
		val BOLD = FontWeight(700)
	}
}
