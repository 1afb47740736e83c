package ic.interfaces.stateful

/**
 * Pairs a readable state with a setter that takes an extra transition value.
 */
interface SetStateWithTransition<State, Transition>: Stateful<State> {

	/**
	 * Transition can be anything you need.
	 *
	 * Use [Unit] if you do not need it.
	 */
	fun setState (state: State, transition: Transition)

}
