/*
 * A Beam whose action limit is pinned to Long.MAX_VALUE, so subclasses supply only
 * generateThreadAction.
 */
package ic.parallel.beam

abstract class InfiniteBeam : Beam() {


    override val maxActionsCount: Long get() = Long.MAX_VALUE


}
