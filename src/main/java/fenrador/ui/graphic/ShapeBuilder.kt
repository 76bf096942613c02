/*
 * Builds Shape values for single-colour triangles, quads and ellipses, each as one ShapeSegment
 * holding one ShapeMaterial and its triangles. A quad becomes two triangles, and an ellipse
 * becomes a fan of triangles around its center. The overload that returns only the triangle list
 * gives ellipse geometry without a material.
 */
package fenrador.ui.graphic

import fenrador.math.geometry.Quad
import fenrador.math.geometry.Triangle
import fenrador.math.vector.Vector2d
import fenrador.math.vector.Vector4d
import fenrador.misc.clamp
import fenrador.ui.engine.Shape
import fenrador.ui.engine.ShapeMaterial
import fenrador.ui.engine.ShapeSegment
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

object ShapeBuilder {
    fun triangle(color: Vector4d, triangle: Triangle<Vector2d>): Shape {
        return Shape(
            listOf(
                ShapeSegment(
                    ShapeMaterial(color),

                    listOf(
                        triangle
                    )
                )
            )
        )
    }

    fun quad(color: Vector4d, quad: Quad<Vector2d>): Shape {
        val material = ShapeMaterial(color)
        // The quad is drawn as the two triangles from faces 0 and 1, and both share one material.
        val triangles = listOf(quad.getFace(0), quad.getFace(1))
        return Shape(listOf(ShapeSegment(material, triangles)))
    }

    fun ellipse(color: Vector4d, center: Vector2d, xRange : Double, yRange : Double): Shape {
        return Shape(
            listOf(
                ShapeSegment(
                    ShapeMaterial(color),
                    ellipse(center, xRange, yRange)
                )
            )
        )
    }

    fun ellipse(center: Vector2d, xRange : Double, yRange : Double): List<Triangle<Vector2d>> {
        // The slice count grows with the square root of the radius sum, and clamp keeps it between
        // 3 and 100. For example, xRange 8 and yRange 10 give sqrt(18)*2 ≈ 8.49, which rounds to 8
        // slices. A negative sum gives NaN, and roundToInt throws on NaN.
        val resolution = clamp((sqrt(xRange + yRange) * 2).roundToInt(), 3, 100)
        return (0 until resolution).map { index ->
            val startAngle = PI * 2.0 * index / resolution
            val finishAngle = PI * 2.0 * (index + 1) / resolution

            // Every triangle shares the center. Scaling cos by xRange and sin by yRange makes them
            // the horizontal and vertical semi-axes.
            val v0 = center
            val v1 = center + Vector2d(cos(startAngle) * xRange, sin(startAngle) * yRange)
            val v2 = center + Vector2d(cos(finishAngle) * xRange, sin(finishAngle) * yRange)

            Triangle(v0, v1, v2)
        }
    }
}
