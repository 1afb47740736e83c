/*
 * The Unit-transition form of the cached state. Subclasses implement only the one-argument source
 * write, and both setState overloads route to the caching parent, which stores the value before
 * writing it to the source.
 */
package ic.interfaces.stateful.cache

import ic.interfaces.stateful.SetState

abstract class CacheState<State: Any>: CacheStateWithTransition<State, Unit>(), SetState<State> {

	protected abstract fun trySetStateToSource (state: State)

	override fun trySetStateToSource (state: State, transition: Unit) = trySetStateToSource(state)

	/**
	 * Both supertypes declare this overload, so one must be chosen explicitly; choosing the
	 * caching parent keeps the local copy updated.
	 */
	override fun setState (state: State, transition: Unit) = super<CacheStateWithTransition>.setState(state, transition)

	override fun setState (state: State) = super<CacheStateWithTransition>.setState(state, Unit)

}
