// Small stand-in replacing the maker's `fenrador.math` module (not available),
// with only the members this project calls.
package fenrador.math.vector

data class Vector4d(val x: Double, val y: Double, val z: Double, val w: Double) {
    companion object {
        val ONE = Vector4d(1.0, 1.0, 1.0, 1.0)
    }
}
