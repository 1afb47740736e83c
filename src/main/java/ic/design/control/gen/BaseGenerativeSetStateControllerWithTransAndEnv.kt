/*
 * Same open and openWithState as the Unit-transition base, with a Transition type. open builds the
 * subject via initSubject.
 */
package ic.design.control.gen

import ic.design.control.BaseSetStateControllerWithTransAndEnv

abstract class BaseGenerativeSetStateControllerWithTransAndEnv <Subject, State, Transition, Environment> :

		BaseSetStateControllerWithTransAndEnv<Subject, State, Transition, Environment>(),

		GenerativeSetStateControllerWithTransAndEnv<Subject, State, Transition, Environment>
{

	override fun open (environment: Environment) =
			this.openBase(environment) { initSubject() }

	/**
	 * onOpenWithState only runs after open has returned the new subject. The result of open is
	 * passed back unchanged.
	 */
	override fun openWithState (state: State, environment: Environment) =
			open(environment) .also {
				onOpenWithState(state)
			}

	protected abstract fun initSubject (): Subject

}
