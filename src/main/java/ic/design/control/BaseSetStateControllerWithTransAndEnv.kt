/*
 * Keeps the current state and routes each setState either to first-time initialization or to an
 * update, firing hooks in a fixed order. The first state comes from openWithState or the first
 * setState. Closing clears it, so the next state initializes again.
 */
package ic.design.control

abstract class BaseSetStateControllerWithTransAndEnv <Subject, State, Transition, Environment>:
	BaseStatefulControllerWithEnv<Subject, State, Environment>(),
	SetStateControllerWithTransAndEnv<Subject, State, Transition, Environment>
{


	private var stateField: State? = null

	/**
	 * Kept apart from stateField because State may itself be nullable, so null cannot signal that
	 * no state is set.
	 */
	private var isStateApplied = false


	/**
	 * Throws AssertionError until a state has been initialized, for example when state is read
	 * right after a plain open.
	 */
	override fun snapshotState() =
		if (isStateApplied) stateField.let { it as State }
		else throw AssertionError()


	private fun initState (state: State) {

		stateField = state

		isStateApplied = true


		onInitState(state)

		// A transition of null marks the initial state; initialization never calls onChangeState
		// or onUpdateState.
		onSetState(state = state, transition = null)

		onTransitState(oldState = null, newState = state, transition = null)

	}

	private fun updateState (state: State, transition: Transition) {
		// TODO: check `isOpen`?

		if (isStateApplied.not()) throw AssertionError()


		val oldState = stateField


		stateField = state


		onSetState(state = state, transition = transition)

		onTransitState(oldState, state, transition)

		// Change hooks fire only when the new state is unequal to the old one, while onSetState
		// and onTransitState fire on every update, even an equal one.
		if (state != oldState) {

			onChangeState(oldState, state, transition)

		}

		onUpdateState(oldState, state, transition)

	}


	override fun setState (state: State, transition: Transition) {

		if (isStateApplied) {

			updateState(state, transition)

		} else {

			initState(state)

		}

	}


	protected open fun onInitState (state: State) = Unit

	protected open fun onSetState (state: State, transition: Transition?) = Unit

	protected open fun onTransitState (oldState: State?, newState: State?, transition: Transition?) = Unit

	protected open fun onUpdateState (oldState: State?, newState: State?, transition: Transition?) = Unit

	protected open fun onChangeState (oldState: State?, newState: State?, transition: Transition?) = Unit


	protected final override fun onOpenWithState (state: State) {
		// Initialize state
		initState(state)
	}


	override fun internalOnClose() {

		isStateApplied = false

		stateField = null

	}


}
