/*
 * Splits the view along one axis: the first child gets its preferred client size there, the second
 * takes the rest after the gaps, and each spans the cross axis minus its own gaps. Any children
 * beyond two are not placed.
 */
package fenrador.ui.layout

import fenrador.math.axis_aligned.Box2d
import fenrador.math.vector.Vector2d
import fenrador.ui.core.UINode
import fenrador.ui.type.LayoutSide

class DividerLayout(val mainSide: LayoutSide) : Layout {

    /**
     * Makes this the root's layout and adds primary before secondary, since child order decides
     * which is primary.
     */
    constructor(root: UINode, primary: UINode, secondary: UINode, side: LayoutSide = LayoutSide.TOP) : this(side) {
        root.layout = this

        root += primary
        root += secondary
    }

    override fun update(children: List<LayoutTarget>, viewSize: Vector2d): Vector2d {
        if (children.isEmpty()) return Vector2d.ZERO

        val primaryTarget = children[0]
        val primaryBound = primaryTarget.bound
        val secondaryTarget = children.getOrNull(1)
        val secondaryBound = secondaryTarget?.bound

        //    division        content
        //  [ --------- ][ ------------ ]

        val orientation = mainSide.invert()
        // u runs along the split and v across it; gaps and sizes are scaled by these axis vectors.
        val nearOrientation = orientation.rotateCW()

        val uAxis = orientation.direction().toVector2d()
        val vAxis = nearOrientation.direction().toVector2d()

        val gapBefore = uAxis * getChildrenGap(null, primaryBound, orientation)
        val gapBetween = uAxis * getChildrenGap(primaryBound, secondaryBound, orientation)
        val gapAfter = uAxis * getChildrenGap(secondaryBound, null, orientation)

        val gapNearPrimaryBefore = vAxis * getChildrenGap(null, primaryBound, nearOrientation)
        val gapNearPrimaryAfter = vAxis * getChildrenGap(primaryBound, null, nearOrientation)
        val gapNearSecondaryBefore = vAxis * getChildrenGap(null, secondaryBound, nearOrientation)
        val gapNearSecondaryAfter = vAxis * getChildrenGap(secondaryBound, null, nearOrientation)

        //TODO: correct
        val primaryClientSize = uAxis * primaryBound.clientSize.upper(Vector2d.ZERO)
        // Gaps are subtracted as absolute values because the axis vector may carry a negative
        // sign; the cross size is clamped at zero.
        val nearPrimaryClientSize =
            vAxis * (viewSize - gapNearPrimaryBefore.absoluteValue - gapNearPrimaryAfter.absoluteValue).upper(Vector2d.ZERO)

        // Leftover along u: e.g. view width 300, primary 100 and three gaps of 10 give 170;
        // clamped so it never goes negative.
        val secondaryClientSize = uAxis * (viewSize - primaryBound.clientSize - gapBefore.absoluteValue - gapBetween.absoluteValue - gapAfter.absoluteValue).upper(
            Vector2d.ZERO
        )
        val nearSecondaryClientSize =
            vAxis * (viewSize - gapNearSecondaryBefore.absoluteValue - gapNearSecondaryAfter.absoluteValue).upper(Vector2d.ZERO)

        // Start is the view corner the layout grows from, so for LEFT it is the far corner
        // viewSize.
        val start = when (orientation) {
            LayoutSide.RIGHT -> Vector2d.ZERO
            LayoutSide.BOTTOM -> viewSize.xAxis
            LayoutSide.LEFT -> viewSize
            LayoutSide.TOP -> viewSize.yAxis
        }

        val primaryAreaA = start + gapBefore + gapNearPrimaryBefore
        val primaryAreaB = start + gapBefore + gapNearPrimaryBefore + primaryClientSize + nearPrimaryClientSize
        primaryTarget.setArea(Box2d.byCorners(primaryAreaA, primaryAreaB))

        if (secondaryTarget != null) {
            // The secondary area starts after the primary's client size plus the gap between them.
            val areaA = start + gapBefore + primaryClientSize + gapBetween + gapNearSecondaryBefore
            val areaB =
                start + gapBefore + primaryClientSize + gapBetween + gapNearSecondaryBefore + secondaryClientSize + nearSecondaryClientSize
            secondaryTarget.setArea(Box2d.byCorners(areaA, areaB))
        }

        val result: Vector2d
        // Without a secondary child, gapAfter is left out and the cross size is the primary's
        // placeSize alone.
        if (secondaryBound == null) {
            val nearWeightSize = vAxis * primaryBound.placeSize

            result = (gapBefore + primaryClientSize + gapBetween + nearWeightSize).absoluteValue
        } else {
            val secondaryClientSizePreferred = uAxis * secondaryBound.clientSize.upper(Vector2d.ZERO)
            // Cross size uses the upper of both children's place sizes.
            val nearWeightSize = vAxis * primaryBound.placeSize.upper(secondaryBound.placeSize)

            result = (gapBefore + primaryClientSize + gapBetween + secondaryClientSizePreferred + gapAfter + nearWeightSize).absoluteValue
        }

        return result
    }
}
