/*
 * Stateful generative base. open builds the subject via openBase and initSubject.
 */
package ic.design.control.gen

import ic.design.control.BaseStatefulControllerWithEnv

abstract class BaseGenerativeStatefulControllerWithEnv <Subject, State, Environment> :

		BaseStatefulControllerWithEnv<Subject, State, Environment>(),

		GenerativeStatefulControllerWithEnv<Subject, State, Environment>
{

	override fun open (environment: Environment) =
			this.openBase(environment) { initSubject() }

	/**
	 * The state hook runs after opening, so it sees an already opened controller. The subject from
	 * open is returned.
	 */
	override fun openWithState (state: State, environment: Environment) =
			open(environment) .also {
				onOpenWithState(state)
			}

	protected abstract fun initSubject (): Subject

}
