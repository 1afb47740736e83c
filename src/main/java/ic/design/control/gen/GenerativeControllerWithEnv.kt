/*
 * Generative controller with no state: State is Unit, so the state carries nothing.
 */
package ic.design.control.gen

import ic.design.control.ControllerWithEnv

interface GenerativeControllerWithEnv <Subject, Environment> :

		GenerativeStatefulControllerWithEnv<Subject, Unit, Environment>,

		ControllerWithEnv<Subject, Environment>
{

	/**
	 * The Unit state is ignored and open(environment) does all the work.
	 */
	override fun openWithState(state: Unit, environment: Environment) =
			open(environment)

}
