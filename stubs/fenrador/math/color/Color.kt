// Small stand-in replacing the maker's `fenrador.math` module (not available),
// with only the members this project calls.
package fenrador.math.color

import fenrador.math.vector.Vector3d
import fenrador.math.vector.Vector4d

/** A colour with red, green, blue and alpha, each 0..1. */
data class Color(val r: Double, val g: Double, val b: Double, val a: Double) {
    fun toColor3d() = Vector3d(r, g, b)
    fun toColor4d() = Vector4d(r, g, b, a)

    companion object {
        val WHITE = Color(1.0, 1.0, 1.0, 1.0)
        val BLACK = Color(0.0, 0.0, 0.0, 1.0)
    }
}

/** x, y, z, w read as r, g, b, a. */
fun toColor(v: Vector4d) = Color(v.x, v.y, v.z, v.w)

object ColorCodec {
    /** Parses "rrggbb" or "rrggbbaa", with or without a leading '#'; alpha defaults to 1. */
    fun parseHex(text: String): Color {
        val hex = text.trim().removePrefix("#")
        require(hex.length == 6 || hex.length == 8) { "Invalid hex colour: $text" }
        val parts = hex.chunked(2).map {
            (it.toIntOrNull(16) ?: throw IllegalArgumentException("Invalid hex colour: $text")) / 255.0
        }
        return Color(parts[0], parts[1], parts[2], parts.getOrElse(3) { 1.0 })
    }
}
