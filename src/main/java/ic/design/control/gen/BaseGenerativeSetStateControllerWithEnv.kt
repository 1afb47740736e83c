/*
 * Generative set-state controller base. Its open builds the subject through openBase and
 * initSubject.
 */
package ic.design.control.gen

import ic.design.control.BaseSetStateControllerWithEnv

abstract class BaseGenerativeSetStateControllerWithEnv <Subject, State, Environment> :

		BaseSetStateControllerWithEnv<Subject, State, Environment>(),

		GenerativeSetStateControllerWithEnv<Subject, State, Environment>
{

	override fun open (environment: Environment) =
			this.openBase(environment) { initSubject() }

	/**
	 * The controller is opened first and onOpenWithState(state) runs after. "also" returns the
	 * subject from open unchanged.
	 */
	override fun openWithState (state: State, environment: Environment) =
			open(environment) .also {
				onOpenWithState(state)
			}

	protected abstract fun initSubject (): Subject

}
