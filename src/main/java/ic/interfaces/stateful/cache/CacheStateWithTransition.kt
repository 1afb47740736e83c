/*
 * Keeps a local copy of the last state that was set, but reads prefer the live source whenever it
 * returns a non-null value.
 */
package ic.interfaces.stateful.cache

import ic.interfaces.stateful.SetStateWithTransition

abstract class CacheStateWithTransition<State: Any, Transition>: SetStateWithTransition<State, Transition> {

	protected abstract fun tryGetStateFromSource (): State?
	protected abstract fun trySetStateToSource (state: State, transition: Transition)

	/**
	 * Filled only by setState.
	 */
	private lateinit var cacheState: State

	/**
	 * If the source returns null before any setState call, reading this throws, because cacheState
	 * is still uninitialized.
	 */
	override val state get() = tryGetStateFromSource() ?: cacheState

	override fun setState (state: State, transition: Transition) {
		cacheState = state
		trySetStateToSource(state, transition)
	}

}
