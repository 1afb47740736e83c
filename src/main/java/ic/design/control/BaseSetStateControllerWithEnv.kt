/*
 * Fixes the transition type to Unit and turns the transition-aware hooks into simpler ones without
 * a transition argument, which subclasses override instead.
 */
package ic.design.control

abstract class BaseSetStateControllerWithEnv <Subject, State, Env>:
	BaseSetStateControllerWithTransAndEnv<Subject, State, Unit, Env>(),
	SetStateControllerWithEnv<Subject, State, Env>
{


	/**
	 * Passes Unit as the transition, so both setState forms behave the same.
	 */
	override fun setState (state: State) =
		super<BaseSetStateControllerWithTransAndEnv>.setState(state, Unit)


	override fun setState (state: State, transition: Unit) =
		super<BaseSetStateControllerWithTransAndEnv>.setState(state, transition)


	protected open fun onSetState (state: State) = Unit

	protected open fun onTransitState (oldState: State?, newState: State) = Unit

	protected open fun onChangeState (oldState: State?, newState: State?) = Unit

	protected open fun onChangeState (state: State?) = Unit


	protected final override fun onSetState (state: State, transition: Unit?) =
		onSetState(state)

	/**
	 * Casts because the base hook's new state is nullable; the base class passes the state it just
	 * stored.
	 */
	protected final override fun onTransitState (oldState: State?, newState: State?, transition: Unit?) =
		onTransitState(oldState = oldState, newState = newState as State)

	/**
	 * The two-state hook runs before the one-state hook, and the base class calls this only when
	 * the new state differs from the old one.
	 */
	protected final override fun onChangeState (oldState: State?, newState: State?, transition: Unit?) {

		onChangeState(oldState = oldState, newState = newState)

		onChangeState(newState)

	}


}
