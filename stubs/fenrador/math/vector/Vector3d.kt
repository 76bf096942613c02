// Small stand-in replacing the maker's `fenrador.math` module (not available),
// with only the members this project calls.
package fenrador.math.vector

data class Vector3d(val x: Double, val y: Double, val z: Double) {
    /** Adds a fourth component [w]. */
    fun expand(w: Double) = Vector4d(x, y, z, w)
}
