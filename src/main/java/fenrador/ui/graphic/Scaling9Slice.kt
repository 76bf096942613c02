/*
 * Nine-slice mode. The Double constructor builds SideIndents from one value.
 */
package fenrador.ui.graphic

import fenrador.ui.core.SideIndents

class Scaling9Slice(val slices: SideIndents) : Scaling() {
    constructor(indents: Double) : this(SideIndents(indents))
}
