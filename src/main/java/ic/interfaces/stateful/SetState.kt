/*
 * Lets implementers set state without a transition; the overload that takes a Unit transition
 * forwards here.
 */
package ic.interfaces.stateful

interface SetState<State>: SetStateWithTransition<State, Unit> {

	fun setState (state: State)

	override fun setState (state: State, transition: Unit) = setState(state)

}
