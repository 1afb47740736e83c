/*
 * Contract for controllers that create their own subject rather than receiving one.
 */
package ic.design.control.gen

import ic.design.control.StatefulControllerWithEnv

interface GenerativeStatefulControllerWithEnv <Subject, State, Environment> :

		StatefulControllerWithEnv<Subject, State, Environment>
{

	fun open (environment: Environment): Subject

	/**
	 * Like open, it returns the created subject, but it also takes a starting state.
	 */
	fun openWithState(state: State, environment: Environment): Subject

}
