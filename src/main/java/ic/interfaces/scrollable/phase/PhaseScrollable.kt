/*
 * A contract for a target whose scroll position is set from a float phase.
 */
package ic.interfaces.scrollable.phase

interface PhaseScrollable {

	fun setScrollPhase (phase: Float)

}
